/*
 * Registers and unregisters a device's push registration ID with the event backend through JSON
 * RPC calls. Both calls resolve the RPC URL from a method name, set the app ID on a
 * NetworkContext, fill a QPJsonRequestBody with positional params, and send it with base headers
 * through the injected networkManager. A shared completion callback turns the network result into
 * a Boolean for the caller's QMCallback. networkManager is field-injected, so injection must
 * happen before either call.
 */
package com.dralatix.conference.pushmessaging.service;

import android.os.Build;

import com.dralatix.core.networking.BaseNetworkHelper;
import com.dralatix.core.networking.NetworkCompletionBaseCallback;
import com.dralatix.core.networking.NetworkCompletionCallback;
import com.dralatix.core.networking.NetworkContext;
import com.dralatix.core.networking.NetworkManagerException;
import com.dralatix.core.networking.NetworkManagerInterface;
import com.dralatix.core.networking.retrofit.QPJsonRequestBody;
import com.dralatix.quickstart.configuration.QMCallback;
import com.dralatix.quickstart.configuration.QMMultiEventManager;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

public class PushRegisterNetworkHelperImpl extends BaseNetworkHelper implements PushRegisterNetworkHelper {

    /**
     * Constants are sent verbatim through name(), both as the RPC method and to resolve its URL,
     * so renaming one changes the request.
     */
    protected enum PUSH_RPC_METHOD_NAMES {
        pushRegister,
        pushUnregister
    }

    @Inject
    NetworkManagerInterface networkManager;
    
    private QMMultiEventManager multiEventManager;
    
    public static String FIELD_REGISTRATION_ID = "registrationid";
    public static String FIELD_ATTENDEE_ID = "attendeeid";
    public static String FIELD_DEVICE_NAME = "devicename";
    public static String FIELD_DEVICE_MODEL = "devicemodel";
    public static String FIELD_DEVICE_VERSION = "deviceversion";
    
    public PushRegisterNetworkHelperImpl(QMMultiEventManager multiEventManager, QMQuickEvent qmQuickEvent){
        super(qmQuickEvent);
        this.multiEventManager = multiEventManager;
    }
    
    @Override
    public void registerPush(QMCallback<Boolean> callback, String regId, String authenticationToken) {
        
        NetworkCompletionCallback networkCompletionCallback = getRegisterAndUnregisterPushCallback(callback);
        
        String url = mQuickEvent.getRPCUrl(PUSH_RPC_METHOD_NAMES.pushRegister.name());
        NetworkContext currentContext = new NetworkContext();
        currentContext.setAppId(mQuickEvent.getAppId());
        
        QPJsonRequestBody requestBody = new QPJsonRequestBody();
        requestBody.method = PUSH_RPC_METHOD_NAMES.pushRegister.name();
        requestBody.params = new ArrayList<>();
        
        // The one-argument URLEncoder.encode turns spaces into "+" and "/" into "%2F", so "Acme"
        // and "Phone X" give "Acme%2FPhone+X"; the OS release string is sent unencoded.
        String deviceName = URLEncoder.encode(Build.DEVICE);

        String deviceModel = URLEncoder.encode(Build.MANUFACTURER + "/" + Build.MODEL);
        String deviceVersion = Build.VERSION.RELEASE;
        String packageName = "com.example.eventapp";
        
        // The params are positional, so this order is what gets sent: token, registration ID,
        // package name, device name, model, OS version.
        requestBody.params.add(authenticationToken);
        requestBody.params.add(regId);
        requestBody.params.add(packageName);
        requestBody.params.add(deviceName);
        requestBody.params.add(deviceModel);
        requestBody.params.add(deviceVersion);
        
        networkManager.callRPCMethodName(url, currentContext, requestBody, getBaseQPHeaders(), networkCompletionCallback);
    }

    @Override
    public void unregisterPush(QMCallback<Boolean> callback, String regId) {

        NetworkCompletionCallback networkCompletionCallback = getRegisterAndUnregisterPushCallback(callback);
        String url = mQuickEvent.getRPCUrl(PUSH_RPC_METHOD_NAMES.pushUnregister.name());
        String appId = mQuickEvent.getAppId();
        String packageName = "com.example.eventapp";

        NetworkContext currentContext = new NetworkContext();
        currentContext.setAppId(appId);

        QPJsonRequestBody requestBody = new QPJsonRequestBody();
        requestBody.method = PUSH_RPC_METHOD_NAMES.pushUnregister.name();
        requestBody.params = new ArrayList<>();
        // Unregister sends only the registration ID and package name, with no authentication
        // token.
        requestBody.params.add(regId);
        requestBody.params.add(packageName);

        networkManager.callRPCMethodName(url, currentContext, requestBody, getBaseQPHeaders(), networkCompletionCallback);
    }

    protected NetworkCompletionCallback getRegisterAndUnregisterPushCallback(final QMCallback<Boolean> callback) {
        return new NetworkCompletionBaseCallback(mUserManager) {
            @Override
            public boolean done(HashMap<String, String> headers, String jsonResultString, NetworkManagerException exception) {
                // The base callback sees every response first and reports whether it already dealt
                // with the exception.
                boolean exceptionHandled = super.done(headers, jsonResultString, exception);

                // With no exception the callback gets true and done returns true. An exception the
                // base did not handle gives false with that exception. A handled exception leaves
                // the callback uncalled. A null callback reports nothing, and done always returns
                // false.
                if (callback != null) {
                    if (exception != null && !exceptionHandled) {
                        callback.done(false, exception);
                    } else if (exception == null) {
                        callback.done(true, null);
                        return true;
                    }
                }

                return false;
            }
        };
    }
}
