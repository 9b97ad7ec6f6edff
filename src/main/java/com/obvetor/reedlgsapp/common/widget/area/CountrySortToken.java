/*
 * Three public string fields, each starting empty rather than null.
 */
package com.obvetor.reedlgsapp.common.widget.area;

public class CountrySortToken {

	public String simpleSpell  = "";

	public String wholeSpell = "";

	public String chName = "";

}
