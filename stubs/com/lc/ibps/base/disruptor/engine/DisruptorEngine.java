// Stand-in for the platform's event engine jar, which no registry serves; it runs on LMAX
// Disruptor.
package com.lc.ibps.base.disruptor.engine;

import com.lc.ibps.base.disruptor.model.DisruptorModel;
import com.lmax.disruptor.EventHandler;
import com.lmax.disruptor.dsl.Disruptor;
import com.lmax.disruptor.util.DaemonThreadFactory;

import java.util.concurrent.locks.LockSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextClosedEvent;

/**
 * <pre>
 * 描述：事件引擎，创建时启动，一个消费线程依次执行发布的事件，Spring上下文关闭时处理完剩余事件后停止
 * </pre>
 */
public class DisruptorEngine implements ApplicationListener<ContextClosedEvent> {

	private static final Logger logger = LoggerFactory.getLogger(DisruptorEngine.class);

	private static final int BUFFER_SIZE = 1024;

	private final Disruptor<Event> disruptor;

	private final EventHandler<Event> handler = (event, sequence, endOfBatch) -> handle(event);

	public DisruptorEngine() {
		disruptor = new Disruptor<Event>(Event::new, BUFFER_SIZE, DaemonThreadFactory.INSTANCE);
		disruptor.handleEventsWith(handler);
		disruptor.start();
	}

	/**
	 * 发布事件后立即返回
	 */
	public <T> void publishEvent(DisruptorModel<T> model) {
		disruptor.getRingBuffer().publishEvent((event, sequence, input) -> event.model = input, model);
	}

	private static void handle(Event event) {
		DisruptorModel<?> model = event.model;
		event.model = null;
		if (model.getContext() != null) {
			MDC.setContextMap(model.getContext());
		}
		try {
			execute(model);
		} catch (Throwable e) {
			logger.error("Disruptor event execution error", e);
		} finally {
			MDC.clear();
		}
	}

	private static <T> void execute(DisruptorModel<T> model) {
		model.getExecution().apply(model.getExecutionInput());
	}

	/**
	 * 上下文关闭时、bean销毁前处理完已发布的事件，即使消费线程尚未开始运行
	 */
	@Override
	public void onApplicationEvent(ContextClosedEvent event) {
		while (disruptor.getSequenceValueFor(handler) < disruptor.getCursor()) {
			LockSupport.parkNanos(1000000L);
		}
		disruptor.halt();
	}

	private static class Event {
		private DisruptorModel<?> model;
	}

}
