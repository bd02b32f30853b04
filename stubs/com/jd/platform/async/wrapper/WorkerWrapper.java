// Stand-in for the async tool's worker wrapper type; the tool is not served by any registry here.
package com.jd.platform.async.wrapper;

/**
 * <pre>
 * 描述：异步工具对工作单元的包装
 * </pre>
 */
public class WorkerWrapper {

}
