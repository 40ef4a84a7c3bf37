/*
 * Configures Glide for the whole app through the annotation-processed AppGlideModule. Every
 * request defaults to the same placeholder and error drawable, the memory cache is an LRU capped
 * at 10 MB, and GlideUrl models load through the stock HTTP URL loader factory.
 */
package com.ralvolor.mvp.global;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.example.zdj.R;

import com.bumptech.glide.load.engine.cache.LruResourceCache;

import java.io.InputStream;

@GlideModule
public class GlideModle extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.pile_defualt)
                //加载失败或者没加载之前显示的大图
                .error(R.drawable.pile_defualt)
                ;


        // Every request starts from these options unless it overrides them; the cache below holds
        // 10 * 1024 * 1024 = 10,485,760 bytes.
        builder.setDefaultRequestOptions(options);
        // 10MB 缓存
        builder.setMemoryCache(
                new LruResourceCache(10 * 1024 * 1024));
    }


    public static class MyHttpGlideUrlLoader extends HttpGlideUrlLoader {


        @Override
        public ModelLoader.LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {

            return super.buildLoadData(model, width, height, options);
        }
    }


    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {

        // replace removes whatever loaders were registered for GlideUrl to InputStream and
        // installs this factory in their place.
        registry.replace(GlideUrl.class, InputStream.class, new HttpGlideUrlLoader.Factory());
    }


    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from scanning the manifest for older-style module entries,
        // so only this annotated module configures it.
        return false;
    }
}
