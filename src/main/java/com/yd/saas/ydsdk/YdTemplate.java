/*
 * Deprecated public entry point for template ads. YdTemplate.Builder collects a Context and an
 * AdViewTemplateListener, and build() wraps the builder in a YdTemplate. loadAd() then delegates
 * to the inherited load(). The class, its constructor, its builder and all of their methods are
 * marked @Deprecated.
 */
package com.yd.saas.ydsdk;

import android.content.Context;

import com.yd.saas.base.annotation.API;
import com.yd.saas.base.base.BaseAPI;
import com.yd.saas.base.base.builder.InnerTemplateBuilder;
import com.yd.saas.base.interfaces.AdViewTemplateListener;
import com.yd.saas.base.manager.AdViewTemplateManager;
import com.yd.saas.base.type.AdType;

/**
 * YdTemplate API类
 */
@API(AdType.Template)
@Deprecated
public class YdTemplate extends BaseAPI<InnerTemplateBuilder<?>, AdViewTemplateManager> {

    @Deprecated
    public YdTemplate(InnerTemplateBuilder<?> builder) {
        // Hands the builder straight to BaseAPI, which keeps it and supplies load().
        super(builder);
    }

    /**
     * 调用sdk展示广告
     */
    @Deprecated
    public void loadAd() {
        // Despite the Javadoc wording, the body only calls the inherited load().
        load();
    }

    /**
     * YdTemplate 构建类
     */
    @Deprecated
    public static class Builder extends InnerTemplateBuilder.Builder<Builder, YdTemplate> {

        public Builder(Context context) {
            super(context);
            // self is set to this concrete builder immediately after the superclass constructor.
            self = this;
        }

        /**
         * 设置广告展示监听器
         * @param listener {@link  AdViewTemplateListener}
         * @return Builder
         * @deprecated
         */
        @Deprecated
        public YdTemplate.Builder setListener(AdViewTemplateListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        @Deprecated
        public YdTemplate build() {
            // Creates a new YdTemplate from this builder on each call, so calling build() twice
            // gives two objects sharing one builder.
            return new YdTemplate(this);
        }

    }
}
