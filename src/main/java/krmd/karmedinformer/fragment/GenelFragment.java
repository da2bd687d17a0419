/*
 * Fragment that shows grouped values fetched from a Retrofit service for one period and date.
 * onCreateView takes the ServisParametre from its arguments, sets its date to today, wires the
 * buttons and makes the first request. Each period button, and the calendar dialog's exit button,
 * changes parametre in place and requests again. A reply replaces data and installs a new
 * RecyclerViewAdapter, and tapping a row that has detail items opens a dialog listing them.
 */
package krmd.karmedinformer.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.ListView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import krmd.karmedinformer.activity.R;
import krmd.karmedinformer.adapters.AyrintiAdapter;
import krmd.karmedinformer.base.TransparentProgressDialog;
import krmd.karmedinformer.fragment.adapter.RecyclerViewAdapter;
import krmd.karmedinformer.fragment.params.ServisParametre;
import krmd.karmedinformer.response.Grup;
import krmd.karmedinformer.response.GrupResponse;
import krmd.karmedinformer.service.LoginService;
import krmd.karmedinformer.service.ServiceGeneration;
import krmd.karmedinformer.utils.LoginInfo;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GenelFragment extends Fragment{

	public ServisParametre parametre;
	Button btnTakvim;
	DateFormat tarihFormat;
	/**
	 * The chosen date as a Date, given to each new adapter, while parametre carries the same date
	 * as text.
	 */
	Date tarihParam;
	TransparentProgressDialog bekle;
	List<Grup> data;
	RecyclerViewAdapter rva;
	RecyclerView mRecyclerView;
	LoginService servis;
	
	  public GenelFragment() {
		  // The date sent to the service and shown on btnTakvim uses slashes (dd/MM/yyyy), not the
		  // dots used in Utils.
		  tarihFormat=new SimpleDateFormat("dd/MM/yyyy",new Locale("tr"));
	  }
	  
	  @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		  View view = inflater.inflate(R.layout.activity_genel, container, false);
		  // The arguments must carry a ServisParametre under this key; a null Bundle or a missing
		  // entry leads to a NullPointerException in the lines that follow.
		  parametre = (ServisParametre) getArguments().getSerializable("ServisParametre");
		  bekle = new TransparentProgressDialog(getActivity());
		  data = new ArrayList<Grup>();

		  ((Button) view.findViewById(R.id.btnGun)).setOnClickListener(OnClickButtons);
		  (btnTakvim = (Button) view.findViewById(R.id.btnTakvim)).setOnClickListener(OnClickButtons);
		  ((Button) view.findViewById(R.id.btnAy)).setOnClickListener(OnClickButtons);
		  ((Button) view.findViewById(R.id.btnYil)).setOnClickListener(OnClickButtons);
		  
		  // Each view creation resets the date to today, overwriting any date parametre already
		  // held.
		  tarihParam=new Date(System.currentTimeMillis());		  
		  parametre.setTarih(tarihFormat.format(tarihParam));
		  btnTakvim.setText(parametre.getTarih());								

		  mRecyclerView = (RecyclerView) view.findViewById(R.id.rv);
		  servis=ServiceGeneration.createService(LoginService.class, LoginInfo.HostBoardUrl);
		  LinearLayoutManager llm = new LinearLayoutManager(getActivity());
		  mRecyclerView.setLayoutManager(llm);
		  mRecyclerView.setHasFixedSize(true);
		  
		  // Must run last, because the request uses bekle, data, servis and the list's layout
		  // manager set above.
		  ServistenVerileriGetir(parametre);
		  
	        return view;
	    }

	    View.OnClickListener  OnClickButtons = new View.OnClickListener() {
		  public void onClick(View v) {	  
			  // Period buttons set period and fall through to the refetch below. The calendar
			  // button returns early, because its dialog refetches when closed.
			  switch (v.getId()) {
			
				case R.id.btnGun:
					parametre.setPeriod("gun");															
					break;
			
				case R.id.btnTakvim:							
					TakvimTarihSec();
					return;			

				case R.id.btnAy:
					parametre.setPeriod("ay");
					break;
					
				case R.id.btnYil:
					parametre.setPeriod("yil");
					break;
					
				default:
					break;
				}								
			
			ServistenVerileriGetir(parametre);
		  }
	  };

	private void TakvimTarihSec(){
	  final Dialog dialog_takvim = new Dialog(getActivity(),android.R.style.Theme_Holo_Dialog);
		dialog_takvim.setContentView(R.layout.takvim);
		dialog_takvim.setTitle("Takvim");
		// Not cancelable: only the cikis button closes it, so the label and list always follow
		// the date parametre holds.
		dialog_takvim.setCancelable(false);
	
		CalendarView calendarView1 = (CalendarView)dialog_takvim.findViewById(R.id.calendarView1);
		calendarView1.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
		    @Override
		    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
		    	// getInstance starts at the current moment, so tarihParam keeps today's time of
		    	// day. The month is zero-based, as CalendarView passes it.
		    	Calendar cal=Calendar.getInstance();
		    	cal.set(Calendar.MONTH, month);
		    	cal.set(Calendar.DATE, dayOfMonth);
		    	cal.set(Calendar.YEAR, year);
		    	tarihParam=cal.getTime();
		    	// Only tarihParam and parametre change here; the label and the list update when
		    	// cikis is pressed.
		    	parametre.setTarih(tarihFormat.format(tarihParam));
		    }
		});
		
		Button cikis = (Button)dialog_takvim.findViewById(R.id.btnCikis);
		cikis.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnTakvim.setText(parametre.getTarih());				
				ServistenVerileriGetir(parametre);
				dialog_takvim.dismiss();
			}
		});	
	
		dialog_takvim.show();
	}
		  
		/**
		 * Shows the wait dialog and sends prm asynchronously. Both callbacks dismiss the dialog,
		 * and only success touches the list.
		 */
		public void ServistenVerileriGetir(final ServisParametre prm) {
			bekle.show();
			servis.getValue4Grups(prm, new Callback<GrupResponse>() {
		
			@Override
			public void success(GrupResponse grupPr, Response response) {
				
				// data backs the row click handler, so it is emptied before each refill.
				data.clear();
				if (grupPr.getData() != null && grupPr.getData().size() > 0) {
					data.addAll(grupPr.getData());
					// The adapter gets the reply's list while data holds the same items in the
					// same order, so click positions index data correctly.
					rva = new RecyclerViewAdapter(grupPr.getData(),prm.getPeriod(),false,tarihParam);
					rva.setOnItemClickListener(new RecyclerViewAdapter.GrupClickListener() {
						public void onItemClick(int position, View v) 
						{
							// Rows without detail items do nothing when tapped.
							if(data.get(position).getAyrinti()!=null && data.get(position).getAyrinti().size()>0 ){
							AyrintiAdapter ayrAdp = new AyrintiAdapter(getActivity(),data.get(position).getAyrinti());
							AyrintiGoster(ayrAdp,data.get(position).getAyrintiBaslik());
							}
						}
					});
					
					
					mRecyclerView.setAdapter(rva);
				} else {
					// Removing the adapter empties the list shown on screen.
					mRecyclerView.setAdapter(null);
					// A reply that arrives after the fragment left its activity shows no message.
					if (isAdded())
						mesajGoster(getString(R.string.gosterilecek_veri_bulunamadi));
				}
				bekle.dismiss();
					
				}
		
			@Override
			public void failure(RetrofitError error) {
				
				bekle.dismiss();
				// isAdded is checked first because the toast needs getActivity.
				if (isAdded())
					mesajGoster("GetServiceData:" + error.getMessage());
			}
		});
		}

	private void mesajGoster(String Mesaj) {
		Toast.makeText(getActivity(),Mesaj, Toast.LENGTH_LONG).show();
	}
	
	private void AyrintiGoster(AyrintiAdapter adapter,String baslik){
		
		// A modal list of one row's detail items, titled baslik; since it is not cancelable, only
		// btnTamam closes it.
		final Dialog dlg = new Dialog(getActivity());
		dlg.setContentView(R.layout.ayrinti_dialog);
		ListView lv_ayrinti = (ListView)dlg.findViewById(R.id.lvAyrinti);		
		lv_ayrinti.setAdapter(adapter);
		
		Button btnTamam = (Button)dlg.findViewById(R.id.btnTamam);
		btnTamam.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dlg.dismiss();
					}
		});	
		dlg.setTitle(baslik);
		dlg.setCancelable(false);
		dlg.show();
		
	}
	
}
