/*
 * Base fragment with a toolbar whose back arrow pops the fragment, above a content container that
 * subclasses fill. When a request fails, showPageError swaps the container's contents for a
 * centered error view. That view's image, text and retry button depend on the exception type, and
 * retry calls the subclass's reloadPage. getContentView must inflate the title binding before
 * initPage or showPageError use it; destoryBinding drops both bindings.
 */
package com.ralvolor.mvp.global.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.zdj.R;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import app.ui.binding.ErrorPageBinding;
import app.ui.binding.FragmentCommonTitleBinding;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import rxhttp.wrapper.exception.HttpStatusCodeException;

/**
 * 顶部带返回按钮的标题,其下为动态变化部分
 */
public abstract class CommonTitleFragment extends BaseFragment {

    public  FragmentCommonTitleBinding mCommonTitleBinding;
    /**
     * Created on the first error and reused on later errors until destoryBinding clears it.
     */
    private  ErrorPageBinding mErrorPageBinding;

    @Override
    public void initPage(Bundle args) {
        mCommonTitleBinding.toolbar.setNavigationIcon(R.drawable.arrow_left_white);
        mCommonTitleBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });

    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true marks the back press as handled once the fragment is popped.
        pop();
        return true;
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        mCommonTitleBinding = FragmentCommonTitleBinding.inflate(inflater, container, false);
        return mCommonTitleBinding.getRoot();
    }

    @Override
    public void destoryBinding() {
        mCommonTitleBinding = null;
        mErrorPageBinding = null;
    }

    /**
     * Invoked by the error page's retry button.
     */
    public abstract void reloadPage();

    /***
     * 请求错误时显示错误页面
     * @param throwable
     */
    public void showPageError(Throwable throwable) {
        // The listener is only attached when the view is inflated, so repeated errors do not stack
        // listeners.
        if (mErrorPageBinding == null) {
            mErrorPageBinding = ErrorPageBinding.inflate(getLayoutInflater());
            mErrorPageBinding.retryButton.setOnClickListener(view -> onRetryClick(view));
        }

        int imageId = R.drawable.ic_error_default;
        String errorMessage = throwable.getMessage();
        int buttonVisible = View.VISIBLE;
        // These are separate ifs, not else-if, so each matching check runs and a later one
        // overwrites values set by an earlier one.
        if (throwable instanceof ConnectException) {
            imageId = R.drawable.ic_net_error;
            errorMessage = getString(R.string.network_error);
        }
        if (throwable instanceof UnknownHostException) {
            imageId = R.drawable.ic_net_error;
            errorMessage = getString(R.string.network_error);
        }
        // Only the image changes here, so the text stays the exception's own message;
        // ConnectException also passes this check, after its own branch has already set the text.
        if (throwable instanceof SocketException) {
            imageId = R.drawable.ic_net_error;

        }
        if (throwable instanceof SocketTimeoutException) {
            imageId = R.drawable.ic_net_error;
        }

        if (throwable instanceof HttpStatusCodeException) {
            int code = ((HttpStatusCodeException) throwable).getStatusCode();
            // Codes not listed keep the exception's message; e.g. 502 shows the default image with
            // the original message and no retry button.
            switch (code) {
                case 500:
                    errorMessage = getString(R.string.service_error);
                    break;
                case 404:
                    errorMessage = getString(R.string.page_not_found);
                    break;
                case 403:
                    errorMessage = getString(R.string.lose_login_permission);
                    break;

            }
            // The retry button is hidden for every HTTP status error, listed or not.
            buttonVisible = View.INVISIBLE;
        }

        if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof MalformedJsonException) {
            errorMessage = getString(R.string.data_parse_exception);
            buttonVisible = View.INVISIBLE;
        }
        mErrorPageBinding.errorImage.setBackgroundResource(imageId);
        mErrorPageBinding.errorText.setText(errorMessage);
        mErrorPageBinding.retryButton.setVisibility(buttonVisible);
        // Clearing first leaves the error view as the container's only child.
        mCommonTitleBinding.contentContainer.removeAllViews();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mCommonTitleBinding.contentContainer.addView(mErrorPageBinding.getRoot(), lp);
    }

    private void onRetryClick(View v) {
        reloadPage();
    }
}
