package com.app.analysis;

import android.content.Context;

public interface Analysis {

    /**
     * 初始化
     *
     * @param context 上下文
     */
    void init(Context context);
}
