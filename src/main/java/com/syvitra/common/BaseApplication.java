package com.syvitra.common;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import org.xutils.x;

/**
 * The application. Sets up xUtils, Fresco and the Volley request queue.
 */
public class BaseApplication extends Application {

    /**
     * Application context, read by HttpRequest.
     */
    public static Context mContext;

    private static RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        x.Ext.init(this);
        initFresco();
    }

    /**
     * 初始化Fresco: Java memory and no native code, so that it starts wherever the app runs.
     */
    private static void initFresco() {
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(mContext)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build();
        Fresco.initialize(mContext, config, null, false);
    }

    /**
     * The app's single Volley queue, made on first use.
     */
    public static synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext);
        }
        return mRequestQueue;
    }
}
