/*
 * Serializable record of an institution's name, outer IP, outer port and inner port, built either
 * from plain values or from a JSONObject.
 */
package krmd.karmedinformer.dto;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class KurumBilgi implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private String kurumAd;
	private String disIp;
	private String disPort;
	private int icPort;
	
	public int getIcPort() {
		return icPort;
	}

	public KurumBilgi(String kurum,String disIp,String disPort,int icPort){
		this.kurumAd=kurum;
		this.disIp=disIp;
		this.disPort=disPort;
		this.icPort=icPort;
	}

	/**
	 * A null or "{}" object leaves every field at its default. Otherwise each key is read only
	 * when present and non-null, and a missing icPort becomes 1. A JSONException stops reading and
	 * keeps the fields set so far; a non-numeric icPort throws NumberFormatException out of the
	 * constructor.
	 */
	public KurumBilgi(JSONObject jo){
		if(jo!=null && !jo.toString().equals("{}")){
		try {
			if(!jo.isNull("kurumAd")){
				this.kurumAd=jo.getString("kurumAd");
			}
			
			if(!jo.isNull("icPort")){
				this.icPort=Integer.parseInt(jo.getString("icPort"));
			}else{
				this.icPort=1;
			}
			
			if(!jo.isNull("disIp")){
				this.disIp=jo.getString("disIp");
			}
				
			if(!jo.isNull("disPort")){
				this.disPort=jo.getString("disPort");
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		}
	}
	
	public String getKurumAd() {
		return kurumAd;
	}

	public void setKurumAd(String kurumAd) {
		this.kurumAd = kurumAd;
	}

	public String getDisIp() {
		return disIp;
	}

	public void setDisIp(String disIp) {
		this.disIp = disIp;
	}

	public String getDisPort() {
		return disPort;
	}

	public void setDisPort(String disPort) {
		this.disPort = disPort;
	}
	
	
}
