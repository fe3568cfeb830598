package com.appsee;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

// Reports each call made through the input method manager's proxy, then makes it on the replaced object
public class InvocationTarget implements InvocationHandler {
    public final KeyboardMonitor original;
    private final Object delegate;

    public InvocationTarget(KeyboardMonitor original, Object delegate) {
        this.original = original;
        this.delegate = delegate;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        TaskDispatcher.runTask(new MethodCallTask(this, method, args));
        return method.invoke(delegate, args);
    }
}
