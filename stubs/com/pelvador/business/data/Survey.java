// Stand-in for the live SDK's Survey (a questionnaire pushed during a webinar).
package com.pelvador.business.data;

import java.io.Serializable;

public class Survey implements Serializable {
}
