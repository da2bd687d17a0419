/*
 * Modal loading dialog that RestService and RestSorguConnection show between onPreExecute and
 * onPostExecute. It uses the TransparentProgress style, is centered horizontally, has no title and
 * cannot be cancelled by the user, so only a dismiss call in code closes it. Its content is one
 * large animated indicator, which show starts together with the dialog.
 */
package krmd.karmedinformer.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.wang.avi.AVLoadingIndicatorView;

import krmd.karmedinformer.activity.R;

/**
 * Loading durumunu göstermek için kendimiz bir progressDialog tasarlayıp bunu gösteriyoruz
 */
public class TransparentProgressDialog extends Dialog {
    AVLoadingIndicatorView indicator;

    public TransparentProgressDialog(Context context) {

        super(context, R.style.TransparentProgress);
        WindowManager.LayoutParams wlmp = getWindow().getAttributes();
        wlmp.gravity = Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(wlmp);
        setTitle(null);
        setCancelable(false);
        setOnCancelListener(null);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        indicator=new AVLoadingIndicatorView(context,null, com.wang.avi.R.style.AVLoadingIndicatorView_Large);
        indicator.setIndicator("BallGridPulseIndicator");
        layout.addView(indicator, params);
        addContentView(layout, params);
    }

    @Override
    public void show() {
        super.show();
        indicator.show();
    }
}
