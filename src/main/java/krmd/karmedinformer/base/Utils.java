/*
 * Static helpers with no shared state: each call builds its own formatter, Gson instance or
 * Calendar. The date helpers format and parse fixed day-month-year patterns, mostly with a Turkish
 * locale. The JSON helpers write and read the "/Date(ms+0000)/" text form and run Gson with custom
 * Date adapters. The rest dump an object's fields by reflection, convert between ints, bit arrays
 * and BitSets, and classify a lab result against a reference range.
 */
package krmd.karmedinformer.base;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ParseException;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import krmd.karmedinformer.service.DateDeserializer;

public class Utils {

	/**
	 * Outcome of labSonucDurum: below, within or above the range, or BOS when the range lacks a
	 * bound or the result compares with neither bound.
	 */
	public enum labDurum {
		BOS, AltDeger, OrtaDeger, UstDeger
	}

	public static String DateTimeToStr(Date tarih) {
		SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss",
				new Locale("tr"));
		try {
			return df.format(tarih);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns null when aDate is null or unparsable. Parsing is lenient and stops after the year,
	 * so trailing text such as a time is ignored.
	 */
	public static Date stringToDate(String aDate) {
		SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy",
				new Locale("tr"));
		Date date = null;
		try {
			date = formatter.parse(aDate);
		} catch (Exception e) {
		}
		return date;
	}

	/**
	 * Rotates by angle degrees. createBitmap sizes the result to the rotated bounds, so 90 swaps
	 * width and height, and the final true turns on filtering.
	 */
	public static Bitmap rotate(Bitmap source, int angle) {
		int width = source.getWidth();
		int height = source.getHeight();
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
	}

	/**
	 * Set time of given Date
	 */
	public static Date setTime(Date tarih, int hour, int minute, int second) {
		// Milliseconds are kept from tarih, so the result lands on a whole second only if tarih
		// already did.
		Calendar time = Calendar.getInstance();
		time.setTime(tarih);
		time.set(Calendar.HOUR_OF_DAY, hour);
		time.set(Calendar.MINUTE, minute);
		time.set(Calendar.SECOND, second);
		return time.getTime();
	}

	/**
	 * tarihe saat ekler
	 */
	public static Date SaatDegistir(Date date, Date time) {
		Calendar tarih = Calendar.getInstance();
		tarih.setTime(date);

		Calendar saat = Calendar.getInstance();
		saat.setTime(time);

		// The date part comes from date and the time part comes from time, down to the
		// millisecond.
		tarih.set(Calendar.HOUR_OF_DAY, saat.get(Calendar.HOUR_OF_DAY));
		tarih.set(Calendar.MINUTE, saat.get(Calendar.MINUTE));
		tarih.set(Calendar.SECOND, saat.get(Calendar.SECOND));
		tarih.set(Calendar.MILLISECOND, saat.get(Calendar.MILLISECOND));
		return tarih.getTime();
	}

	public static String convertIntToString(int[] dizi, String Seperator) {
		List<Integer> gonderi = new ArrayList<Integer>();

		for (int i = 0; i < dizi.length; i++) {
			gonderi.add(dizi[i]);
		}
		// List.toString gives "[1, 2, 3]"; dropping the brackets and turning ", " into Seperator
		// gives "1;2;3" for ";", and an empty array gives "". Seperator is a regex replacement
		// string, so a $ or \ in it is treated specially.
		String str = String.valueOf(gonderi);
		str = str.replace("[", "").trim();
		str = str.replaceAll(", ", Seperator).trim();
		str = str.replaceAll("\\]", "").trim();

		return str;
	}

	public static String serialize(Object o) {
		// Dates are written by DateSerializer instead of Gson's default format.
		Gson gson = new GsonBuilder()
				.registerTypeAdapter(Date.class, new DateSerializer())
				.create();
		return gson.toJson(o);
	}

	public static String convertToJsonDateTime(Date d) {
		// Milliseconds since the epoch, wrapped in the form that JsonDateToDate reads back.
		return "/Date(" + d.getTime() + "+0000)/";
	}

	public static double RountTo(double num) { 
		// "#.##" keeps at most two decimals, e.g. 3.14159 becomes "3.14" and then 3.14.
		DecimalFormat format = new DecimalFormat("#.##"); 
		return Double.valueOf(format.format(num)); 
	}
	
	public static String convertToJsonDateTime(String str_date_time) {
		SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
		Date date = null;
		try {
			// Expects "dd.MM.yyyy HH:mm" text; the appended ":00" supplies the seconds the pattern
			// needs. The default locale and time zone apply.
			date = formatter.parse(str_date_time + ":00");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "/Date(" + date.getTime() + "+0000)/";
	}
	
	/**
	 * Unboxes degisken, so a null flag throws NullPointerException.
	 */
	public static String ifthen(Boolean degisken, String yes, String no) {
		if (degisken) {
			return yes;
		} else {
			return no;
		}
	}

	public static <T extends Object> HashMap<String, String> DtoNameAndValue(
			T dto) {

		Field[] fields = null;
		HashMap<String, String> hashMap_dto = new HashMap<String, String>();
		try {

			// getDeclaredFields covers only the runtime class, not superclasses, and includes
			// static fields such as serialVersionUID. Null values are skipped and the rest become
			// text through String.valueOf. Any exception, including a null dto, ends the loop and
			// returns what was collected so far.
			fields = dto.getClass().getDeclaredFields();
			for (Field field : fields) {
				field.setAccessible(true);
				Object obValue = field.get(dto);
				if (obValue != null) {
					hashMap_dto.put(field.getName(), String.valueOf(obValue));
				}
			}
		} catch (Exception e) {
		}
		return hashMap_dto;
	}

	public static <T extends Object> ArrayList<String> DtoGetNameList(T dto) {
		ArrayList<String> arrayList_dto_name = new ArrayList<String>();
		try {
			// Every declared field name of the runtime class is listed, static and null-valued
			// ones included; a null dto yields an empty list.
			for (Field field : dto.getClass().getDeclaredFields()) {
				arrayList_dto_name.add(field.getName());
			}
		} catch (Exception e) {
		}
		return arrayList_dto_name;
	}

	/**
	 * verilen sayili degerin, dizi uzunlugu kadar veya boyutu kadar bit
	 * degerleri dizisini verir.
	 * 
	 * @param gelen
	 * @param bitLength
	 */
	public static boolean[] bitSettoBool(int gelen, int bitLength) {
		boolean[] boolDizi = new boolean[bitLength];

		for (int i = bitLength - 1; i >= 0; i--) {
			// Index i holds bit i, least significant first, e.g. gelen 5 with bitLength 3 gives
			// true, false, true. Bits at or above bitLength are dropped.
			boolDizi[i] = ((1 << i) & gelen) != 0;
		}

		return boolDizi;
	}

	public static int bitArraySetToInt(int[] bitSet) {
		String strBinary = "";
		// Reads from the end so element 0 is the least significant bit, e.g. {1,0,1,1} gives
		// "1101" = 13. An empty array or any element other than 0 or 1 throws
		// NumberFormatException.
		for (int i = bitSet.length - 1; i >= 0; i--) {
			strBinary = strBinary + String.valueOf(bitSet[i]);
		}

		return Integer.parseInt(strBinary, 2);
	}

	public static BitSet convert2BitSet(long value) {
		BitSet bits = new BitSet();
		int index = 0;
		// The unsigned shift lets negative values finish after at most 64 steps; e.g. 6 sets bits
		// 1 and 2.
		while (value != 0L) {
			if (value % 2L != 0) {
				bits.set(index);
			}
			++index;
			value = value >>> 1;
		}
		return bits;
	}

	public static long convert2Long(BitSet bits) {
		long value = 0L;
		for (int i = 0; i < bits.length(); ++i) {
			// Reverses convert2BitSet: each set bit i adds 2^i, so bits 1 and 2 give 6.
			value += bits.get(i) ? (1L << i) : 0L;
		}
		return value;
	}

	public static String ifThen(Boolean degisken, String yes, String no) {
		if (degisken)
			return yes;
		else
			return no;
	}

	public static String DeQuotedStr(String s, String qt) {

		// Trims, then drops one trailing and one leading character when the text ends or starts
		// with qt, e.g. "'abc'" becomes abc. Exactly one character goes per side, whatever qt's
		// length.
		String str = s.trim();

		if (str.endsWith(qt)) {
			str = str.substring(0, str.length() - 1);
		}

		if (str.startsWith(qt)) {
			str = str.substring(1, str.length());
		}
		return str;

	}

	public static labDurum labSonucDurum(String sonucStr, String araRef) {

		// araRef is read as low, separator, high split on single spaces, e.g. "3,5 - 5,1". Commas
		// become dots before parsing, so a result of "6,0" there gives UstDeger.
		String[] degerler = araRef.split(" ");

		double sonuc = Double.parseDouble(sonucStr.replace(",", "."));

		if (degerler[0].length() > 0 && degerler[2].length() > 0) {

			double dAlt = Double.parseDouble(degerler[0].replace(",", "."));
			double dUst = Double.parseDouble(degerler[2].replace(",", "."));

			if (sonuc > dUst)
				return labDurum.UstDeger;
			else if (sonuc < dAlt)
				return labDurum.AltDeger;
			else if (sonuc >= dAlt && sonuc <= dUst) {
				return labDurum.OrtaDeger;
			}

		} else {
			return labDurum.BOS;
		}
		// Reached only when sonuc is NaN, which compares false with both bounds.
		return labDurum.BOS;

	}

	public static Date JsonDateToDate(String str) {
		// Takes the digits between "(" and the five characters before ")", dropping the offset
		// without applying it, e.g. "/Date(1000+0000)/" gives 1000 ms.
		long d = Long.valueOf(str.substring(str.indexOf("(") + 1,
				str.indexOf(")") - 5));

		return new Date(d);

	}

	public static String getDate(int year, int month, int day) {

		// Month is zero-based, so 0 is January. Calendar is lenient, so day 32 rolls into the next
		// month; the current time of day is kept but not formatted.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DATE, day);

		SimpleDateFormat fmt = new SimpleDateFormat("dd.MM.yyyy",
				new Locale("tr"));
		return fmt.format(calendar.getTime());
	}

	public static String DateToTimeStr(Date tarih) {

		if (tarih == null)
			return "";

		SimpleDateFormat df = new SimpleDateFormat("HH:mm", new Locale("tr"));
		try {
			return df.format(tarih);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Date StringToDate(String strTarih) {
		  SimpleDateFormat formatter;
		  // Needs both a date and a time. On failure the message is printed and logged, and null
		  // is returned.
		  formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm", new Locale("TR"));
		  
		  Date date = null;
		    try {
		      date = formatter.parse(strTarih);
		    }
		    catch (Exception e) {
		      System.out.print(e.getMessage());
		      Log.v("STR",e.getMessage());
		    }
		    return date;
	}
	
	public static String DateToStr(Date tarih, boolean sadeceTarih) {
		if (tarih == null) {
			return "";
		}
		SimpleDateFormat df;
		if (sadeceTarih) {
			df = new SimpleDateFormat("dd.MM.yyyy", new Locale("TR"));
		} else {
			df = new SimpleDateFormat("dd.MM.yyyy HH:mm", new Locale("TR"));
		}
		try {
			return df.format(tarih);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String DateToStr(Date tarih) {
		return DateToStr(tarih, true);
	}

	/**
	 * Dates go through DateDeserializer. Any failure prints the stack trace and returns null, so
	 * callers must check for null.
	 */
	public static <T extends Object> T deSerialize(String data, Class<T> clazz) {

		T obj = null;
		try {
			GsonBuilder gson = new GsonBuilder();
			gson.registerTypeAdapter(Date.class, new DateDeserializer());
			Gson g = gson.create();
			obj = g.fromJson(data, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

}
