// Stand-in for the live SDK's ChatServer: only the callback and message types the app names.
package com.pelvador.business;

public class ChatServer {
    public interface Callback {
        void onChatServerConnected();

        void onConnectFailed();

        void onChatMessageReceived(ChatInfo chatInfo);

        void onChatServerClosed();
    }

    public static class ChatInfo {
    }
}
