/*
 * Serializable pair of an institution id and name with getters only; nothing in the class assigns
 * them.
 */
package krmd.karmedinformer.dto;

import java.io.Serializable;

public class KurumYetki implements Serializable {

	private int SabitKurumId;
	private String KurumAdi;

	public int getSabitKurumId() {
		return SabitKurumId;
	}

	public String getKurumAdi() {
		return KurumAdi;
	}

}
