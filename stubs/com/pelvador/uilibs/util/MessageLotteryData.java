// Stand-in for the live UI module's MessageLotteryData (a lottery message from the live service).
package com.pelvador.uilibs.util;

import java.io.Serializable;

public class MessageLotteryData implements Serializable {
}
