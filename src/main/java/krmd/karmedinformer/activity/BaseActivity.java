/*
 * Base for screens that fetch grouped indicator values and show them in a list. populateGrupList
 * shows a blocking progress dialog and sends the parameters to the board service at
 * LoginInfo.HostBoardUrl. It then passes the resulting group list to the caller's
 * IResponseGrupList. GrupAdapter draws each group and reads the fields period, dtPrm and
 * ondalikGoster, so a subclass must set them before the list is shown.
 */
package krmd.karmedinformer.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import krmd.karmedinformer.dto.ValueGroupParam;
import krmd.karmedinformer.map.Params;
import krmd.karmedinformer.response.Grup;
import krmd.karmedinformer.response.GrupResponse;
import krmd.karmedinformer.service.LoginService;
import krmd.karmedinformer.service.ServiceGeneration;
import krmd.karmedinformer.utils.DateUtils;
import krmd.karmedinformer.utils.LoginInfo;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BaseActivity extends Activity {
	/**
	 * Holds the callback from the most recent populateGrupList call; the Retrofit callback reads
	 * this field, not a copy, when the response arrives.
	 */
	private IResponseGrupList cevap;
	private Context context;
	private ProgressDialog pd;
	/**
	 * GrupAdapter matches "gun", "ay" or "yil"; any other value leaves the two column titles as
	 * the layout defines them.
	 */
	protected String period;
	/**
	 * Reference date for the focus column; the previous column is one day, month or year before
	 * it, depending on period.
	 */
	protected Date dtPrm;
	/**
	 * True shows value1, value2 and trend with two decimals; false shows their integer variants.
	 */
	protected boolean ondalikGoster;

	protected void populateGrupList(Context context, String paramCode, String paramLabel, String period, String tarih, String ayrinti,
			IResponseGrupList cvp) {
		this.cevap = cvp;
		this.context = context;

		// HostBoardUrl is built by MainActivity.adjustPrefs from the stored server IP.
		LoginService servis = ServiceGeneration.createService(LoginService.class,
				LoginInfo.HostBoardUrl);

		pd = new ProgressDialog(this.context);
		pd.setTitle(this.getString(R.string.verilerHesaplaniyor));
		pd.setMessage(this.getString(R.string.plsWait));
		// The dialog cannot be cancelled and shows no progress amount, so the user waits until
		// success or failure dismisses it.
		pd.setCancelable(false);
		pd.setIndeterminate(true);
		pd.show();
		servis.getValue4Grups(new ValueGroupParam(paramCode, paramLabel, period, tarih, ayrinti), new Callback<GrupResponse>() {

			@Override
			public void failure(RetrofitError error) {
				pd.dismiss();
				// On failure the caller's callback is not called; only a toast reports the error.
				Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();

			}

			@Override
			public void success(GrupResponse grupResponse, Response response) {
				pd.dismiss();
				// On success the callback always gets a non-null list: null data becomes an empty
				// list plus a "no data" toast.
				if (grupResponse.getData() != null)
					cevap.response(grupResponse.getData());
				else {
					Toast.makeText(context, getString(R.string.veri_bulunamadi), Toast.LENGTH_LONG).show();
					cevap.response(new ArrayList<Grup>());
				}

			}

		});
	}

	protected class GrupAdapter extends ArrayAdapter<Grup> {
		private List<Grup> data;

		public GrupAdapter(List<Grup> data) {
			super(getApplicationContext(), R.layout.grup_item_view, data);
			this.data = data;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when one is given and inflates a new one only otherwise.
			if (convertView == null)
				convertView = getLayoutInflater().inflate(R.layout.grup_item_view, parent, false);
			Grup k = data.get(position);
			((TextView) convertView.findViewById(R.id.tvParamLabel)).setText(new Params().getParamLabel(k.getParamCode().trim()));

			TextView txtFocus1 = ((TextView) convertView.findViewById(R.id.txtFocus1));
			TextView txtPrevious1 = ((TextView) convertView.findViewById(R.id.txtPrevious1));
			TextView txtTrend = ((TextView) convertView.findViewById(R.id.txtTrend1));
			if (ondalikGoster) {
				txtFocus1.setText(String.format("%.2f", k.getValue1()));
				txtPrevious1.setText(String.format("%.2f", k.getValue2()));
				txtTrend.setText(String.format("%.2f", k.getTrend()));
			} else {
				txtFocus1.setText(String.valueOf(k.getValue1Int()));
				txtPrevious1.setText(String.valueOf(k.getValue2Int()));
				txtTrend.setText(String.valueOf(k.getTrendInt()));
			}

			((ImageView) convertView.findViewById(R.id.ivAyrinti))
					.setVisibility(k.getAyrinti() == null || k.getAyrinti().size() <= 0 ? View.INVISIBLE : View.VISIBLE);

			TextView txtFocusTitle = ((TextView) convertView.findViewById(R.id.txtFocus));
			TextView txtPreviousTitle = ((TextView) convertView.findViewById(R.id.txtPrevious));
			// Titles follow period: for "ay" the focus column is titled with dtPrm's month and the
			// previous column with the month before, via incMonth(dtPrm, -1).
			if ("gun".equals(period)) {
				txtFocusTitle.setText(DateUtils.getNameOfDate(dtPrm));
				txtPreviousTitle.setText(DateUtils.getNameOfDate(DateUtils.incDate(dtPrm, -1)));
			} else if ("ay".equals(period)) {
				txtFocusTitle.setText(DateUtils.getNameOfMonth(dtPrm));
				txtPreviousTitle.setText(DateUtils.getNameOfMonth(DateUtils.incMonth(dtPrm, -1)));
			} else if ("yil".equals(period)) {
				txtFocusTitle.setText(DateUtils.getNameOfYear(dtPrm) + getString(R.string.yil));
				txtPreviousTitle.setText(DateUtils.getNameOfYear(DateUtils.incYear(dtPrm, -1)) + getString(R.string.yil));
			}
			ImageView iv = ((ImageView) convertView.findViewById(R.id.imageView1));
			// The sign of the trend picks the arrow, for example -0.5 gives the down icon, 0 the
			// right icon and 3.2 the up icon.
			if (k.getTrend() < 0)
				iv.setImageResource(R.drawable.downicon);
			if (k.getTrend() == 0)
				iv.setImageResource(R.drawable.righticon);
			if (k.getTrend() > 0)
				iv.setImageResource(R.drawable.upicon);
			return convertView;
		}
	}
}
