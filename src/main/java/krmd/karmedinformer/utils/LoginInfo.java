/*
 * Keeps program-wide values in public static mutable fields with no methods or synchronization, so
 * every class shares and can overwrite one copy.
 */
package krmd.karmedinformer.utils;

import java.util.List;

import krmd.karmedinformer.dto.KurumBilgi;
import krmd.karmedinformer.dto.KurumYetki;

public class LoginInfo 
{
	public static String GirisAdi;
	public static String Parola;
	 
	public static int UserId;	 
	
	public static int SecilenKurum;
	
	public static int SabitKurumId;
	public static String SabitKurumAd;
			
	public static KurumBilgi Kurum;	
	/**
	 * Starts as an empty string rather than null, unlike the other String fields.
	 */
	public static String SecilenKurumAd ="";
	 		
	public static List<KurumYetki> KurumYetkiler;
	
	public static String HostLoginUrl;
	public static String HostBoardUrl;
		
	
	public static int SecilenIl = 0;

	
	/**
	 * Starts at 1, while int fields without an initializer start at 0.
	 */
	public static int icPort = 1;
	
}
