/*
 * Request values: code, label, period, date and Ayrinti, all fixed by the constructor; the class
 * exposes no getters.
 */
package krmd.karmedinformer.dto;

public class ValueGroupParam {

	private String ParamCode;
	private String ParamLabel;
	private String Period;// gun,ay,yil
	private String Date4Param; //Tarih
	private String Ayrinti;

	public ValueGroupParam(String ParamCode,String ParamLabel,String Period, String Date4Param,String Ayrinti){
		
		this.ParamCode=ParamCode;
		this.ParamLabel=ParamLabel;
		this.Period=Period;
		this.Date4Param=Date4Param;
		this.Ayrinti=Ayrinti;
	}
}
