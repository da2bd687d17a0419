/*
 * Serializable holder of a single name string, set by the constructor and changeable through its
 * setter.
 */
package krmd.karmedinformer.dto;

import java.io.Serializable;

public class IlBilgi implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String ilAd;
	
	public IlBilgi(String ad){
		this.ilAd=ad;
	}
	
	public String getIlAd() {
		return ilAd;
	}

	public void setIlAd(String ilAd) {
		this.ilAd = ilAd;
	}	
	
	
}
