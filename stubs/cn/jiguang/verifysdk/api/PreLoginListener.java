// Stand-in for the JVerification SDK's (carrier one-key login) PreLoginListener.
package cn.jiguang.verifysdk.api;

public interface PreLoginListener {
    void onResult(int code, String content);
}
