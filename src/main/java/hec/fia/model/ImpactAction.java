/*
 * Stores one stage with its impact and response text for an impact area. It converts to and from a
 * semicolon-separated "stage;impact;response" string in which blank text is written as UNDEF. The
 * parent area, set through setParent, supplies the unit system when the stage is copied into a
 * ParamDouble.
 */
package hec.fia.model;

import hec.data.ParamDouble;
import hec.data.Parameter;

import java.io.Serializable;
import java.util.StringTokenizer;

import rma.util.RMAIO;

/**
* Impact Action stores stage, impact and response specific to an ImpactArea.
*/
public class ImpactAction implements Serializable, Cloneable {

        private double stage;
        private String impact;
        private String response;
        private final String UNDEF = "UNDEF";
        private ImpactArea m_parent=null;
      
        /**
    	* Default constructor: stage is negative infinity,
	* impact and response are blank.
    	**/
        public ImpactAction(){
	
		this.stage=Double.NEGATIVE_INFINITY;
		this.impact = new String(" ");
		this.response = new String(" ");
		
	}
        /**
         * A null argument leaves impact or response null rather than the default constructor's
         * single space. toString still writes either one as UNDEF.
         */
        public ImpactAction(double aStage, String anImpact, String aResponse){

	
		this.stage=aStage;
		if (anImpact != null) {
			this.impact = anImpact.trim();
		}
		if (aResponse != null) {
			this.response = aResponse.trim();
		}
	}
	
	public void setParent(ImpactArea parent){

		m_parent=parent;

	}

    		/**
     		*
     		*Format as "stage;impact;response", blank entries written as UNDEF
     		*
     		**/
        public String toString()  {
	
			String aString  = new String();
			String stagetemp = Double.toString(this.stage);
			String imptemp ;
			// Blank means null, "" or a single space. For example, stage 12.5 with a blank impact and
			// response "Evacuate" gives "12.5;UNDEF;Evacuate".
			if (impact == null || (impact.compareTo("")==0) || (impact.compareTo(" ")==0)){
				imptemp = UNDEF;
			}
			else {
				imptemp= impact;
			}
			String restemp ; 
			if (response == null || response.compareTo("")==0 || response.compareTo(" ")==0){
				restemp = UNDEF;
			}
			else {
				restemp= response;
			}
	
			aString = stagetemp+";"+imptemp+";"+restemp;
	
			return aString;
        } 
 
    		public void parseString(String aString) {
	
			if (aString==null || aString.compareTo("")==0) {
				return;
			}

        		StringTokenizer st = new StringTokenizer(aString,";",false);
			// Three tokens are required, or nextToken throws NoSuchElementException.
			// StringTokenizer merges adjacent delimiters, so "12.5;;Evacuate" gives only two
			// tokens.
			double x = RMAIO.parseDouble(st.nextToken());         
			String y = st.nextToken();	
			String z = st.nextToken();	
			stage=x;
			// UNDEF keeps the current impact instead of blanking it. For example,
			// "3.0;UNDEF;Evacuate" sets the stage and response but leaves the earlier impact in
			// place.
			if (y.compareTo(UNDEF) !=0 ){
				if (y.compareTo("") !=0 ){
					impact=y;
				}
			}
			if (z.compareTo(UNDEF) !=0 ){
				response=z;
			}
			return;
		}		
		
		public Object clone() throws java.lang.CloneNotSupportedException{
		
			// The copy is built with new rather than super.clone, so it has no parent until
			// setParent is called on it.
			ImpactAction iaclone = new ImpactAction();
			iaclone.stage = this.stage;
			iaclone.impact = this.impact;
			iaclone.response = this.response;

			return iaclone;
		}
	
	   	public void setAction(double ds, String impacts,String responses){

			this.stage=ds;
			// Unlike the three-argument constructor, a null impact or response here throws on
			// trim.
			this.impact =impacts.trim();
			this.response = responses.trim();
		}

		public double getStage() {
			return stage;
		}

		public void getStage(ParamDouble pd) {
			pd.setValue(stage);
			pd.setParameterId(Parameter.PARAMID_STAGE);
			// m_parent starts null, so setParent must run before this call.
			pd.setUnitSystem(m_parent.getUnitSystem());		
		}

		public String getImpact() {
			return impact;
		}

		public String getResponse() {
			return response;
		}
     

}
