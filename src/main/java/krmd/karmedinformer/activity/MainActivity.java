/*
 * Lets the user pick a province and an institution, then log in. On create it restores the saved
 * server address and selections from the default shared preferences and downloads the province
 * list. For the selected province it then downloads the institutions. Picking an institution
 * stores its external IP and internal port and rebuilds the service URLs in LoginInfo. The login
 * button posts the entered credentials. When the response and the user's institution permissions
 * pass, it opens MainDrawerActivity, and the LoginInfo static fields carry host, port and
 * institution to later screens.
 */
package krmd.karmedinformer.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sdsmdg.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import krmd.karmedinformer.base.DataSynResult;
import krmd.karmedinformer.base.GirisBilgi;
import krmd.karmedinformer.base.IResponseClass;
import krmd.karmedinformer.base.LoginPack;
import krmd.karmedinformer.base.RestService;
import krmd.karmedinformer.base.RestSorguConnection;
import krmd.karmedinformer.base.TaskReturn;
import krmd.karmedinformer.base.TransparentProgressDialog;
import krmd.karmedinformer.base.Utils;
import krmd.karmedinformer.dto.IlBilgi;
import krmd.karmedinformer.dto.KurumBilgi;
import krmd.karmedinformer.dto.KurumYetki;
import krmd.karmedinformer.fragment.MainDrawerActivity;
import krmd.karmedinformer.service.LoginService;
import krmd.karmedinformer.utils.LoginInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

	/**
	 * Preference key for the chosen institution's internal port, stored as an int, unlike the
	 * province and institution indices, which are stored as strings.
	 */
	public static final String EXTRA_IC_PORT = "informerIcPort";
	Context context = this;
	private List<IlBilgi> iller;
	private List<KurumBilgi> kurumlar;
	private Button btnIller;
	private Button btnKurum;
	/**
	 * Index into iller; restored from preferences and set back to 0 when it does not fit the
	 * loaded list.
	 */
	private int secilenIl;
	/**
	 * Index into kurumlar; reset to 0 whenever a different province is picked.
	 */
	private int secilenKurum;
	private ArrayAdapter<KurumBilgi> kurumAdapter;
	private ArrayAdapter<IlBilgi> ilAdapter;
	private TextView txtSifre;
	SharedPreferences preferences;
	private String host;
	private Button btnTamam;
	TransparentProgressDialog loginDialog;
	LoginService loginService;
	EditText girisAdi;
	EditText parola;
	CheckBox BeniHatirla;
	private String secilenKurumAd;
	private String kadi = "Q";
	private String ksifre = "YOUR_PASSWORD";
	TransparentProgressDialog kurum;
	TransparentProgressDialog pd;

	View.OnClickListener OnClickBeniHatirla = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Clears permissions from any earlier login before a new one is made.
		LoginInfo.KurumYetkiler = new ArrayList<KurumYetki>();
		iller = new ArrayList<IlBilgi>();
		kurumlar = new ArrayList<KurumBilgi>();
		btnIller = (Button) this.findViewById(R.id.btnIlSec);
		btnKurum = (Button) this.findViewById(R.id.btnKurumSec);
		btnTamam = (Button) this.findViewById(R.id.btnTamam);
		txtSifre = (TextView) this.findViewById(R.id.edt_sifre);
		secilenIl = 0;
		secilenKurum = 0;

		girisAdi = (EditText) this.findViewById(R.id.etGirisAdi);
		parola = (EditText) this.findViewById(R.id.edt_sifre);

		BeniHatirla = (CheckBox) findViewById(R.id.cbBeniHatirla);
		BeniHatirla.setOnClickListener(OnClickBeniHatirla);

		addListenerOnBtniller();
		addListenerOnBtnKurum();
		addListenetOnBtnTamam();

		// Must run before populateIlList so the saved indices are in place when the lists arrive
		// and get checked against their sizes.
		adjustPrefs();
		populateIlList();
		GirisBilgileriniOku();
	}

	private void addListenetOnBtnTamam() {
		btnTamam.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				GirisServisi();

			}
		});

	}

	private void adjustPrefs() {
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		String ip = preferences.getString("ip", "n/a");
		host = "http://" + ip;
		LoginInfo.HostBoardUrl = "http://" + ip + "/ScoreBoardParameterService.svc";
		LoginInfo.HostLoginUrl = "http://" + ip + "/LoginService.svc";
		LoginInfo.SecilenIl = Integer.parseInt(preferences.getString("il", "0"));
		LoginInfo.SecilenKurum = Integer.parseInt(preferences.getString("kurum", "0"));
		LoginInfo.icPort = preferences.getInt(EXTRA_IC_PORT, 1);
		secilenIl = Integer.parseInt(preferences.getString("il", "0"));
		secilenKurum = Integer.parseInt(preferences.getString("kurum", "0"));
	}

	/**
	 * Restores the remember-me checkbox, and fills in the saved name and password only when it was
	 * checked.
	 */
	private void GirisBilgileriniOku() {
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		BeniHatirla.setChecked(preferences.getBoolean("BeniHatirla", false));
		if (BeniHatirla.isChecked()) {
			girisAdi.setText(preferences.getString("UserName", ""));
			parola.setText(preferences.getString("PassWord", ""));

		}

	}

	/**
	 * Runs on every login attempt with both fields filled, whatever the checkbox state; only the
	 * stored flag decides whether the values are shown again next launch.
	 */
	private void GirisBilgileriniSakla() {

		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("UserName", girisAdi.getText().toString());
		editor.putString("PassWord", parola.getText().toString());
		editor.putBoolean("BeniHatirla", BeniHatirla.isChecked());
		editor.commit();
	}

	/**
	 * secilenKurum must be a valid index into kurumlar. Stores that institution's external IP, its
	 * internal port and both indices, then calls adjustPrefs so the LoginInfo URLs and the index
	 * fields take the new values at once.
	 */
	private void updatePreferenceValue(int secilenIl, int secilenKurum) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("ip", kurumlar.get(secilenKurum).getDisIp());
		editor.putInt(EXTRA_IC_PORT, kurumlar.get(secilenKurum).getIcPort());
		editor.putString("kurum", "" + secilenKurum);
		editor.putString("il", "" + secilenIl);
		editor.commit();
		adjustPrefs();
	}

	private void addListenerOnBtniller() {
		btnIller.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				builder.setTitle("Il Listesi");

				builder.setNegativeButton(R.string.btn_vazgec, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

				// The dialog always marks row 0 as checked, not the current province.
				builder.setSingleChoiceItems(ilAdapter, 0, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A new province resets the institution to the first one;
						// populateKurumList then saves that choice through populateKurumListView.
						secilenIl = which;
						secilenKurum = 0;
						populateKurumList(iller.get(which).getIlAd());
						btnIller.setText(iller.get(secilenIl).getIlAd());
						dialog.cancel();
					}
				});

				AlertDialog alert = builder.create();
				alert.show();

			}
		});

	}

	private void addListenerOnBtnKurum() {
		btnKurum.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				builder.setTitle("Kurumlar");
				builder.setNegativeButton(R.string.btn_vazgec, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

				builder.setSingleChoiceItems(kurumAdapter, 0, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// also reloads secilenKurum from the stored preferences
						updatePreferenceValue(secilenIl, which);
						btnKurum.setText(kurumlar.get(secilenKurum).getKurumAd());
						secilenKurumAd = kurumlar.get(secilenKurum).getKurumAd();
						LoginInfo.SecilenKurumAd = secilenKurumAd;
						// adjustPrefs has just re-read LoginInfo.SecilenKurum as the clicked
						// index, so Kurum is the clicked institution; its internal port replaces
						// the one read from preferences.
						LoginInfo.Kurum = kurumlar.get(LoginInfo.SecilenKurum);
						LoginInfo.icPort = LoginInfo.Kurum.getIcPort();
						dialog.cancel();
					}
				});

				AlertDialog alert = builder.create();
				alert.show();

			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	private void populateIlList() {

		RestSorguConnection rest = new RestSorguConnection(context, new TaskReturn() {

			@Override
			public void onComplete(String result) {
				// Each string in data becomes one province. A missing or unparsable response shows
				// an error and closes the activity, because nothing can be selected without
				// provinces.
				DataSynResult obj = Utils.deSerialize(result, DataSynResult.class);
				if (obj != null && obj.data != null) {
					iller = new ArrayList<IlBilgi>();
					for (String il : obj.data)
						iller.add(new IlBilgi(il));
					populateIlListView();

				} else {
					TastyToast.makeText(getApplicationContext(),
							"\u0130l Listesi Al\u0131namad\u0131! Internet Ba\u011flant\u0131n\u0131z\u0131 Kontrol ediniz!",
							TastyToast.LENGTH_LONG, TastyToast.ERROR);
					finish();
				}
			}
		});
		rest.execute("http://depo.example:8080/datasyn/res/gfnode/il");
	}

	private void populateIlListView() {
		ilAdapter = new IlAdapter();
		ListView list = (ListView) findViewById(R.id.ilListView);
		list.setAdapter(ilAdapter);
		// A stored index can exceed a shorter new list; for example a stored 12 with 10 provinces
		// falls back to 0.
		if (secilenIl >= iller.size())
			secilenIl = 0;
		btnIller.setText(iller.get(secilenIl).getIlAd());
		// Showing a province also loads its institutions.
		populateKurumList(iller.get(secilenIl).getIlAd());
	}

	/**
	 * Wraps the iller list held when it is constructed; populateIlList assigns a fresh list before
	 * each new adapter is built.
	 */
	private class IlAdapter extends ArrayAdapter<IlBilgi> {
		public IlAdapter() {
			super(MainActivity.this, R.layout.il_item_view, iller);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = getLayoutInflater().inflate(R.layout.il_item_view, parent, false);
			IlBilgi il = iller.get(position);

			((TextView) convertView.findViewById(R.id.txtIlAd)).setText(il.getIlAd());

			return convertView;
		}
	}

	/**
	 * Requests a province's institutions by name; the response "data" may be an array or a single
	 * object, and both are handled below.
	 */
	private void populateKurumList(String ilAd) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("ilAd", ilAd);
		params.put("userName", "demo_user");
		params.put("paspas", "YOUR_PASSWORD");

		RestSorguConnection rest = new RestSorguConnection(context, new TaskReturn() {

			@Override
			public void onComplete(String result) {

				JSONObject obj;
				try {

					obj = new JSONObject(result);

					try {
						// When "data" is missing or null, the current list and views stay
						// unchanged.
						if (!obj.isNull("data")) {
							// kurumlar is replaced before getJSONArray runs, so if that call
							// throws, the fallback below adds to an empty list and ends with
							// exactly one institution.
							kurumlar = new ArrayList<KurumBilgi>();
							JSONArray jo = obj.getJSONArray("data");
							for (int i = 0; i < jo.length(); i++) {
								kurumlar.add(new KurumBilgi(jo.getJSONObject(i)));
							}
							populateKurumListView();
						}
					} catch (JSONException e) {

						// "data" may be a single object instead of an array
						try {
							JSONObject jr = obj.getJSONObject("data");
							kurumlar.add(new KurumBilgi(jr));
							populateKurumListView();

						} catch (JSONException e1) {

							e1.printStackTrace();
						}

					}

				} catch (JSONException e) {

					// An unparsable response is only logged; the screen keeps its previous lists.
					e.printStackTrace();
				}

			}
		}, params);
		rest.execute("http://depo.example:8080/datasyn/res/gfnode");

	}

	private void populateKurumListView() {
		kurumAdapter = new KurumAdapter();
		ListView list = (ListView) findViewById(R.id.kurumListView);
		list.setAdapter(kurumAdapter);
		// Same range check as for provinces, applied to the stored institution index.
		if (secilenKurum >= kurumlar.size())
			secilenKurum = 0;
		btnKurum.setText(kurumlar.get(secilenKurum).getKurumAd());
		secilenKurumAd = kurumlar.get(secilenKurum).getKurumAd();
		LoginInfo.SecilenKurumAd = secilenKurumAd;
		// Saves the shown institution at once, so the URLs point at it even if the user never
		// opens the institution dialog.
		updatePreferenceValue(secilenIl, secilenKurum);
	}

	private class KurumAdapter extends ArrayAdapter<KurumBilgi> {
		public KurumAdapter() {
			super(MainActivity.this, R.layout.kurumbilgi_item_view, kurumlar);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = getLayoutInflater().inflate(R.layout.kurumbilgi_item_view, parent, false);
			KurumBilgi kurum = kurumlar.get(position);

			((TextView) convertView.findViewById(R.id.txtKurumBilgiAd)).setText(kurum.getKurumAd());

			return convertView;
		}
	}

	private void GirisServisi() {
		LoginInfo.GirisAdi = girisAdi.getText().toString();
		LoginInfo.Parola = parola.getText().toString();

		// Both name and password must be non-empty; otherwise only a toast is shown and nothing is
		// saved or sent.
		if (LoginInfo.GirisAdi.isEmpty() == false && LoginInfo.Parola.isEmpty() == false) {

			GirisBilgileriniSakla();
			GirisBilgi bilgi = new GirisBilgi(LoginInfo.GirisAdi, LoginInfo.Parola, 9620,
					LoginInfo.icPort);
			// Interim value; a successful login replaces it with the first permission's
			// SabitKurumId.
			LoginInfo.SabitKurumId = LoginInfo.icPort;

			RestService<LoginPack> restSorgu = new RestService<LoginPack>(context, LoginPack.class, bilgi,
					new IResponseClass<LoginPack>() {

						@Override
						public void onComplete(LoginPack obj) {
							// Three checks must pass in order: the overall operation, the user's
							// own result, then at least one institution permission. Each failure
							// shows its own error, and the first permission becomes the active
							// institution.
							if (obj.get_islem()) {
								if (obj.getUserInfo().getIslem()) {
									LoginInfo.KurumYetkiler = obj.getKurumYetkiler();
									if (obj.getKurumYetkiler() != null && obj.getKurumYetkiler().size() > 0) {
										LoginInfo.SabitKurumId = obj.getKurumYetkiler().get(0).getSabitKurumId();
										LoginInfo.SabitKurumAd = obj.getKurumYetkiler().get(0).getKurumAdi();
										LoginInfo.UserId = obj.getUserInfo().getUserId();

										// Passes the base host and the institution name to the
										// drawer screen as extras.
										Intent intent = new Intent(MainActivity.this, MainDrawerActivity.class);
										intent.putExtra("host", host);
										intent.putExtra("secilenKurumAd", secilenKurumAd);

										startActivity(intent);
									} else
										TastyToast.makeText(getApplicationContext(),
												getString(R.string.kurum_yetkisi_bulunamadi), TastyToast.LENGTH_LONG,
												TastyToast.ERROR);
								} else {
									TastyToast.makeText(getApplicationContext(), obj.getUserInfo().getHataMesaji(),
											TastyToast.LENGTH_LONG, TastyToast.ERROR);
								}
							} else {

								TastyToast.makeText(getApplicationContext(), obj.get_errMessage(),
										TastyToast.LENGTH_LONG, TastyToast.ERROR);
							}
						}
					});
			// Posts to the login endpoint under the host that adjustPrefs built from the stored
			// IP.
			restSorgu.execute(LoginInfo.HostLoginUrl + "/KullaniciGiris");

		} else {
			Toast.makeText(getApplicationContext(), R.string.kullanici_adi_sifre_bos_olamaz, Toast.LENGTH_LONG).show();
		}
	}
}
