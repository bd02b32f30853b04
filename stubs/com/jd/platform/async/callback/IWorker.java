// Stand-in for the async tool's worker type; the tool is not served by any registry here.
package com.jd.platform.async.callback;

import com.jd.platform.async.wrapper.WorkerWrapper;

import java.util.Map;

/**
 * <pre>
 * 描述：异步工具的工作单元
 * </pre>
 */
public interface IWorker<T, V> {

	V action(T object, Map<String, WorkerWrapper> allWrappers);

	V defaultValue();

}
