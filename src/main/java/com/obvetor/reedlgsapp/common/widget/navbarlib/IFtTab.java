/*
 * FtTabLayout calls unselected then endanim on the old tab, and selected then anim on the new one.
 */
package com.obvetor.reedlgsapp.common.widget.navbarlib;

/**
 * A tab of FtTabLayout: told when it gains or loses the selection.
 */
public interface IFtTab {
    void selected();

    void unselected();

    void anim();

    void endanim();
}
