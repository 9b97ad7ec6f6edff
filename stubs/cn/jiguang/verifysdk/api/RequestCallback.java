// Stand-in for the JVerification SDK's (carrier one-key login) RequestCallback.
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T content);
}
