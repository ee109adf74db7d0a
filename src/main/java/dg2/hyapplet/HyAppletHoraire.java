/*
 * Applet that plots the hourly values of one measurement over a window of months and lets the user
 * step that window back and forth. init builds the graph, text area and buttons, then reads the
 * measurement code, the window and its bounds from the applet parameters. start and each button
 * press call displayGraph. displayGraph downloads the serialized data and its comments from the
 * server, derives two extra series from the comment periods and draws three curves.
 */
package dg2.hyapplet;

import be.ciger.util.DateUtil;

import dg2.hydro.helper.Commentaire;
import dg2.hydro.helper.GDef;
import dg2.hydro.helper.GKitIO;
import dg2.hydro.helper.Mesure;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HyAppletHoraire extends Applet implements ActionListener {
   private GKitIO gkit;
   private String code;
   /**
    * mois and moisFin are the first and last month of the displayed window and move together;
    * debut and fin are the bounds the window may reach.
    */
   private int mois, moisFin, debut, fin;
   private Button nextMonth, prevMonth;
   private TextArea tA;

   public void init() {
      setLayout(new BorderLayout());
      gkit = new GKitIO();
      setBackground(Color.white);
      Panel p2 = new Panel(new BorderLayout());
      p2.setBackground(Color.white);
      p2.add(gkit, "Center");
      add(p2, "Center");
      tA = new TextArea("", 3, 80, TextArea.SCROLLBARS_VERTICAL_ONLY);
      tA.setFont(new Font("sansserif", Font.PLAIN, 10));
      tA.setEditable(false);
      p2.add(tA, "South");
      // éléments de navigation
      prevMonth = new Button("Mois précédent");
      nextMonth = new Button("Mois suivant");
      prevMonth.addActionListener(this);
      nextMonth.addActionListener(this);
      Panel pG = new Panel(new FlowLayout(FlowLayout.CENTER));
      pG.add(prevMonth);
      pG.add(nextMonth);
      add(pG, "South");
      // extraire les paramètres
      code = getParameter("mesure");
      mois = Integer.parseInt(getParameter("mois"));
      moisFin = mois;
      try {
         // moisFin is optional: a missing or non-numeric parameter makes parseInt throw, and the
         // empty catch leaves it equal to mois, giving a one-month window.
         moisFin = Integer.parseInt(getParameter("moisFin"));
      } catch (Exception e) {
      }
      // Unlike moisFin, a missing or bad debut or fin makes init throw.
      debut = Integer.parseInt(getParameter("debut"));
      fin = Integer.parseInt(getParameter("fin"));
   } // init

   public void start() {
      // appelé à chaque visite de l'applet
      displayGraph();
   } // start

   public void stop() {
      // appelé à chaque fois qu'on quitte la page web
   } // stop


   public void destroy() {
      // appelé quand l'applet est déchargée
   } // destroy

   public int getMois() {
      return mois;
   }

   public int getMoisFin() {
      return moisFin;
   }

   // informations sur l'applet
   public String getAppletInfo() {
      return "La carte interactive des mesures hydrologiques, ACME (c) 1999-2014";
   }

   // informations sur les paramètres
   public String[][] getParameterInfo() {
      return null;
   } // getParameterInfo

   public void actionPerformed(ActionEvent e) {
      String action = e.getActionCommand();
      // Both window ends shift by one month so the window keeps its length.
      if ("Mois précédent".equals(action)) {
         mois--;
         moisFin--;
         // A month ending in 00 wraps to the previous year's twelfth month, e.g. 201401 becomes
         // 201400, then 201400 - 88 = 201312.
         if (mois % 100 == 0) {
            mois = mois - 88;
         }
         if (moisFin % 100 == 0) {
            moisFin = moisFin - 88;
         }
         // displayGraph will disable the previous button at this bound, so focus moves to the
         // button that stays usable.
         if (mois <= debut) {
            nextMonth.requestFocus();
         }
         displayGraph();
      } else if ("Mois suivant".equals(action)) {
         mois++;
         moisFin++;
         // The mirror of the backward wrap: 201312 becomes 201313, then 201313 + 88 = 201401.
         if (mois % 100 == 13) {
            mois = mois + 88;
         }
         if (moisFin % 100 == 13) {
            moisFin = moisFin + 88;
         }
         if (moisFin >= fin) {
            prevMonth.requestFocus();
         }
         displayGraph();
      }
   }

   // affiche le graphique
   private void displayGraph() {
      // Buttons are enabled from the bounds on each redraw, so the window cannot move past debut
      // or fin.
      prevMonth.setEnabled(mois>debut);
      nextMonth.setEnabled(moisFin<fin);
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      tA.setText("");
      tA.setBackground(Color.white);
      // Drawing is suspended while the curves are redefined and only resumed once all three are
      // set.
      gkit.SetRedraw(false);
      try {
         // charger la mesure (données)
         Mesure m;
         // The URL is resolved against the applet's code base. The response is read as a
         // Java-serialized Mesure, and try-with-resources closes the stream.
         try (InputStream is = new URL(getCodeBase(), "hymeshoraire.do?mesure=" + code + "&mois=" + mois+ "&mois_fin=" + moisFin).openStream()) {
            m = (Mesure)new ObjectInputStream(is).readObject();
         }
         // charger les commentaires et les validations
         ArrayList list;
         // The same query on a second endpoint returns a serialized list that the loop below casts
         // element by element to Commentaire.
         try (InputStream is = new URL(getCodeBase(), "hymescomhoraire.do?mesure=" + code + "&mois=" + mois+ "&mois_fin=" + moisFin).openStream()) {
            list = (ArrayList)new ObjectInputStream(is).readObject();
         }
         // préparer deux autres mesures pour afficher les données commentées et validées
         Mesure mbrute = new Mesure();
         // The two derived series copy only m's descriptive fields; their values are filled in
         // after the comment scan.
         mbrute.setCodeMesure(m.getCodeMesure());
         mbrute.setPasTemps(m.getPasTemps());
         mbrute.setNom(m.getNom() + " - données brutes");
         mbrute.setRiviere(m.getRiviere());
         mbrute.setMesure(m.getMesure());
         mbrute.setActif(m.isActif()?"1":"");
         mbrute.setMet(m.isMet()?"1":"");
         mbrute.setDebut(m.getDebut());
         mbrute.setOffset(m.getOffset());
         Mesure mcom = new Mesure();
         mcom.setCodeMesure(m.getCodeMesure());
         mcom.setPasTemps(m.getPasTemps());
         mcom.setNom(m.getNom() + " - données commentées");
         mcom.setRiviere(m.getRiviere());
         mcom.setMesure(m.getMesure());
         mcom.setActif(m.isActif()?"1":"");
         mcom.setMet(m.isMet()?"1":"");
         mcom.setDebut(m.getDebut());
         mcom.setOffset(m.getOffset());
         double[] mval = m.getVal();
         double[] cval = new double[mval.length];
         double[] bval = new double[mval.length];
         SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yy");
         // déterminer les valeurs qui ont été commentées/validées.
         for (int i=0; i<mval.length; i++) {
            // -9999.0 marks an hour with no value; hours not covered by any comment keep it.
            bval[i] = -9999.0;
            cval[i] = -9999.0;
         }
         for (int ic=0; ic<list.size(); ic++) { // pour chaque commentaire
            Commentaire mesCom = (Commentaire) list.get(ic);
            for (int i=0; i<mval.length; i++) { // pour chaque donnée (horaire).
               // Index i is mapped to a day as i/24, so indices 0 to 23 fall on the start day and
               // index 50 falls two days later.
               Date currentDate = DateUtil.getRelativeDate(m.getDebut(),i/24);
               // Both ends of the comment period are inclusive.
               if ((mesCom.getDebut().compareTo(currentDate)<=0) && (mesCom.getFin().compareTo(currentDate)>=0)) {
                  // Hours under a validation comment go into cval, with missing values turned into
                  // 0; hours under any other comment go into bval unchanged.
                  if (mesCom.isValidation())
                     cval[i] = (mval[i]>-9999?mval[i]:0);
                  else
                     bval[i] = mval[i];
               }
            }
            if (mesCom.isValidation()) {
               // The text area turns yellow as soon as one validation comment exists, and only
               // validation comments are listed in it.
               tA.setBackground(new Color(255, 255, 128));
               tA.append("Du "+simpleDateFormat.format(mesCom.getDebut())+" au "+simpleDateFormat.format(mesCom.getFin())+" : "+mesCom.getCommentaire()+"\n");
            }
         }
         mbrute.setVal(bval);
         mcom.setVal(cval);
         // affichage
         gkit.OuvrirGraphe(3, (byte) 0, (byte) 0);
         // axe X
         gkit.DefAxeX((byte) 2, true, null);
         // axe Y auto, libellé
         gkit.DefAxeY((byte) 0, (byte) 1, true, GDef.getUnites(m.getCodeMesure()), 0);
         // courbe
         byte type_courbe = 1;
         // selon le type de mesure, changer le type de courbe
         if (code.charAt(7)=='5') {
            // A measurement code whose eighth character is '5' draws m and mbrute with curve type
            // 2 instead of 1.
            type_courbe = 2;
         }
         // afficher d'abord les données commentées
         gkit.DefCourbe(0, (byte) 4, false, false, false, mcom);
         gkit.DefCourbe(1, type_courbe, false, false, false, m);
         gkit.DefCourbe(2, type_courbe, false, false, false, mbrute);
         gkit.SetRedraw(true);
      } catch (ClassNotFoundException e) {
         // Load errors are only printed; the graph keeps its previous content and the method goes
         // on.
         e.printStackTrace();
      } catch (MalformedURLException e) {
         e.printStackTrace();
      } catch (IOException e) {
         e.printStackTrace();
      }
      // The wait cursor set at the start is reset whether loading succeeded or one of the caught
      // exceptions occurred.
      setCursor(Cursor.getDefaultCursor());
   } // displayGraph

} // HyAppletHoraire
