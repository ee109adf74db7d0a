/*
 * Serializable bean holding one measurement's code, names, time step, start date, offset and
 * values, with plain accessors. The two boolean flags are set from strings and become true only
 * for exactly "1", so null or any other text gives false.
 */
package dg2.hydro.helper;

import java.io.Serializable;
import java.util.Date;

// série de valeurs d'une mesure
public class Mesure implements Serializable {
   private String codeMesure, nom, riviere, mesure;
   private int pasTemps; // minutes entre deux valeurs
   private Date debut;
   private double offset;
   /**
    * The value at index i belongs to debut plus i times pasTemps minutes. With hourly data, index
    * 48 is midnight of the third day.
    */
   private double[] val; // -9999 : pas de valeur
   private boolean actif, met; // "1" : vrai

   public String getCodeMesure() { return codeMesure; }
   public void setCodeMesure(String codeMesure) { this.codeMesure = codeMesure; }
   public String getNom() { return nom; }
   public void setNom(String nom) { this.nom = nom; }
   public String getRiviere() { return riviere; }
   public void setRiviere(String riviere) { this.riviere = riviere; }
   public String getMesure() { return mesure; }
   public void setMesure(String mesure) { this.mesure = mesure; }
   public int getPasTemps() { return pasTemps; }
   public void setPasTemps(int pasTemps) { this.pasTemps = pasTemps; }
   public Date getDebut() { return debut; }
   public void setDebut(Date debut) { this.debut = debut; }
   public double getOffset() { return offset; }
   public void setOffset(double offset) { this.offset = offset; }
   public double[] getVal() { return val; }
   public void setVal(double[] val) { this.val = val; }
   public boolean isActif() { return actif; }
   public void setActif(String actif) { this.actif = "1".equals(actif); }
   public boolean isMet() { return met; }
   public void setMet(String met) { this.met = "1".equals(met); }
}
