// Stand-in for the live SDK's UserInfo (the signed-in live account).
package com.pelvador.business.data;

public class UserInfo {
}
