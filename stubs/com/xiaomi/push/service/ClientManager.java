// Stand-in for the push SDK's com.xiaomi.push.service.ClientManager (MiPush is not served by any
// registry the build reaches). Holds what BindResultReporter uses: the client status enum and a
// client's login info, whose status changes are told to its listeners.
package com.xiaomi.push.service;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ClientManager {

    public enum ClientStatus {
        unbind, binding, binded
    }

    public static class ClientLoginInfo {
        public String userId;
        public String chid;
        private ClientStatus status = ClientStatus.unbind;
        private final List<ClientStatusListener> listeners = new CopyOnWriteArrayList<>();

        public void addClientStatusListener(ClientStatusListener listener) {
            listeners.add(listener);
        }

        public void removeClientStatusListener(ClientStatusListener listener) {
            listeners.remove(listener);
        }

        /**
         * Moves to a new status and tells every listener the old and new status and the reason.
         */
        public void setStatus(ClientStatus to, int reason) {
            ClientStatus from = status;
            status = to;
            for (ClientStatusListener listener : listeners) {
                listener.onChange(from, to, reason);
            }
        }

        public interface ClientStatusListener {
            void onChange(ClientStatus from, ClientStatus to, int reason);
        }
    }
}
