// Stand-in for the JVerification SDK's (carrier one-key login) VerifyListener.
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
