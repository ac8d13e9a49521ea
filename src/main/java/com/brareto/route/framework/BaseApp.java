/*
 * Abstract module entry point that ARouter can also use as a DegradeService. initModuleApp runs
 * the subclass's initData, then gets the real service from initModuleAppService and wraps it in a
 * dynamic proxy. Each proxy call is forwarded by reflection, and exceptions are unwrapped so
 * callers see the original one.
 */
package com.brareto.route.framework;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.service.DegradeService;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public abstract class BaseApp implements DegradeService {
    /**
     * Order matters: initData runs before the service object is created, so whatever state it sets
     * up already exists when initModuleAppService runs.
     */
    public IModuleService initModuleApp() {
        initData();
        return getModuleInterfaceProxy();
    }

    // Override DegradeService interface
    @Override
    public void onLost(Context context, Postcard postcard) {

    }

    public abstract IModuleService initModuleAppService();

    public abstract void initData();

    @Override
    public void init(Context context) {

    }

    private IModuleService getModuleInterfaceProxy() {
        final IModuleService serviceImpl = initModuleAppService();
        // getInterfaces lists only the interfaces the implementation class declares directly, not
        // ones inherited from superclasses. The cast throws ClassCastException if IModuleService
        // is not among them.
        return (IModuleService) Proxy.newProxyInstance(serviceImpl.getClass().getClassLoader(), serviceImpl.getClass().getInterfaces(), new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                try {
                    return methodInvoke(serviceImpl, method, args);
                } catch (InvocationTargetException e) {
                    // Rethrowing the target exception keeps checked exceptions declared by the
                    // interface method intact for the caller, instead of surfacing them as
                    // UndeclaredThrowableException.
                    throw e.getTargetException();
                }
            }
        });
    }

    private Object methodInvoke(Object serviceImpl, Method method, Object[] args) throws InvocationTargetException, IllegalAccessException {
        Object result = null;
        // A proxied method with no parameters arrives with a null args array, which this branch
        // handles.
        if (args == null || args.length == 0) {
            result = method.invoke(serviceImpl);
        } else {
            // Each case spreads the array into an invoke call of matching size. The result is the
            // method's return value, boxed for primitives, or null for void methods.
            switch (args.length) {
                case 1:
                    result = method.invoke(serviceImpl, args[0]);
                    break;
                case 2:
                    result = method.invoke(serviceImpl, args[0], args[1]);
                    break;
                case 3:
                    result = method.invoke(serviceImpl, args[0], args[1], args[2]);
                    break;
                case 4:
                    result = method.invoke(serviceImpl, args[0], args[1], args[2], args[3]);
                    break;
                case 5:
                    result = method.invoke(serviceImpl, args[0], args[1], args[2], args[3], args[4]);
                    break;
                case 6:
                    result = method.invoke(serviceImpl, args[0], args[1], args[2], args[3], args[4], args[5]);
                    break;
                case 7:
                    result = method.invoke(serviceImpl, args[0], args[1], args[2], args[3], args[4], args[5], args[6]);
                    break;
                case 8:
                    result = method.invoke(serviceImpl, args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7]);
                    break;
                case 9:
                    result = method.invoke(serviceImpl, args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7], args[8]);
                    break;
                case 10:
                    result = method.invoke(serviceImpl, args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7], args[8], args[9]);
                    break;
            }
        }

        return result;
    }

}
