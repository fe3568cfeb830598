/*
 * Holds an invocation target, a reflective method and its arguments so that execute() later sends
 * the target's original object, the method's name and the arguments to KeyboardMonitor.dispatch.
 */
package com.appsee;

import java.lang.reflect.Method;

public class MethodCallTask implements ThrowingTask {
    public final InvocationTarget target;
    public final Method method;
    public final Object[] args;

    public MethodCallTask(InvocationTarget target, Method method, Object[] args)
    {
        this.target = target;
        this.method = method;
        this.args = args;
    }

    @Override
    public void execute() throws Exception {
        KeyboardMonitor.dispatch(target.original, method.getName(), args);
    }
}
