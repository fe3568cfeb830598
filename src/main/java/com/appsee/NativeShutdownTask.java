package com.appsee;

public final class NativeShutdownTask implements ThrowingTask {

    @Override
    public void execute() throws Exception {
        AppseeNativeExtensions.b();
    }
}
