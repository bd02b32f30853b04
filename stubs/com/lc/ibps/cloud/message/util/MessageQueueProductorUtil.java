// Stand-in for the platform's message queue producer, which no registry serves: it logs each
// message and keeps it in an in-memory outbox instead of putting it on a queue.
package com.lc.ibps.cloud.message.util;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <pre>
 * 描述：消息队列生产者工具类
 * </pre>
 */
public class MessageQueueProductorUtil {

	private static final Logger logger = LoggerFactory.getLogger(MessageQueueProductorUtil.class);

	private static final List<Message> OUTBOX = new ArrayList<Message>();

	private static final ThreadLocal<Message> SENDING = new ThreadLocal<Message>();

	public static void send(String senderId, String senderName, String messageType, List<String> receiverIds, List<String> copyToIds,
			String subject, String content, String contentType, List<String> attachmentIds, String bizKey) {
		Message message = new Message(receiverIds, subject, content, messageType, contentType);
		SENDING.set(message);
		logger.info("{} {} message from {} to {}: {}", messageType, contentType, senderName, receiverIds, subject);
		synchronized (OUTBOX) {
			OUTBOX.add(message);
		}
	}

	/**
	 * 释放当前线程发送时持有的消息，不抛出异常
	 */
	public static void removeIgnoreException() {
		SENDING.remove();
	}

	/**
	 * 已发送的消息，按发送顺序
	 */
	public static List<Message> getOutbox() {
		synchronized (OUTBOX) {
			return new ArrayList<Message>(OUTBOX);
		}
	}

	public static class Message {

		private final List<String> receiverIds;
		private final String subject;
		private final String content;
		private final String messageType;
		private final String contentType;

		Message(List<String> receiverIds, String subject, String content, String messageType, String contentType) {
			this.receiverIds = new ArrayList<String>(receiverIds);
			this.subject = subject;
			this.content = content;
			this.messageType = messageType;
			this.contentType = contentType;
		}

		public List<String> getReceiverIds() {
			return receiverIds;
		}

		public String getSubject() {
			return subject;
		}

		public String getContent() {
			return content;
		}

	}

}
