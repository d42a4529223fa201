/*
 * Builds one hard-coded PushMessage and hands it to MessageService.notifyMessages, then
 * disconnects the shared NIOConnection and stops the service.
 */
package com.sollanex.lian.client.services;

import com.sollanex.lian.client.beans.PushMessage;
import com.sollanex.lian.client.nio.NIOConnection;

import java.util.ArrayList;
import java.util.List;

class PushSimulateTask implements Runnable {
    final MessageService service;

    PushSimulateTask(MessageService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            // A list is built because notifyMessages takes a list, even for a single message.
            List<PushMessage> messages = new ArrayList<PushMessage>();
            PushMessage message = new PushMessage();
            message.amount = 5;
            message.message = "哈哈哈，好可爱";
            message.name = "宁夏移动";
            message.title = "话费充值";
            message.timeStamp = "2014-05-27 5:00";
            messages.add(message);
            service.notifyMessages(messages);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            /* 消息处理完后则关闭连接 */
            NIOConnection.getInstance().disconnect();
            // This runs in finally, so the service stops even when building or delivering the
            // message throws.
            service.stopSelf();
        }
    }
}
