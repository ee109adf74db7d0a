/*
 * Draws up to three measurement series on an AWT canvas. The calls must come in order:
 * OuvrirGraphe sizes the arrays, DefCourbe fills each slot, the axis calls record the unit label
 * and whether to draw day ticks, and SetRedraw(true) enables painting. paint puts every non-band
 * series on one shared Y range and draws the series in index order, so lower indexes lie behind
 * higher ones. The first series sets the time scale and the start date shown on the axis.
 */
package dg2.hydro.helper;

import be.ciger.util.DateUtil;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.text.SimpleDateFormat;

// graphique de mesures horaires
public class GKitIO extends Canvas {
   // données commentées, mesure, données brutes
   private static final Color[] COULEURS = {new Color(255, 255, 128), Color.blue, Color.red};
   Mesure[] courbes = new Mesure[0];
   byte[] types; // 1 ligne, 2 barres, 4 bande sur toute la hauteur
   String unites;
   private boolean axeX, redraw;

   /**
    * Must run before DefCourbe, and every slot from 0 to nbCourbes-1 must be filled before
    * painting, since paint reads each one. b1 and b2 are ignored.
    */
   public void OuvrirGraphe(int nbCourbes, byte b1, byte b2) {
      courbes = new Mesure[nbCourbes];
      types = new byte[nbCourbes];
      axeX = redraw = false;
   }

   public void DefAxeX(byte type, boolean grille, String libelle) { axeX = true; }

   // échelle automatique
   public void DefAxeY(byte type, byte b, boolean grille, String libelle, int n) { unites = libelle; }

   public void DefCourbe(int i, byte type, boolean b1, boolean b2, boolean b3, Mesure m) {
      courbes[i] = m;
      types[i] = type;
   }

   public void SetRedraw(boolean redraw) {
      this.redraw = redraw;
      repaint();
   }

   public void paint(Graphics g) {
      if (!redraw)
         return;
      int l = getWidth() - 60, h = getHeight() - 50, x = 40;
      // Pixels per minute, taken from the first series. With a plot width of 840 and 744 hourly
      // values: 840 / 744 / 60 ≈ 0.0188, so one hour is about 1.13 px wide and one day about 27
      // px.
      double minute = (double) l / courbes[0].getVal().length / courbes[0].getPasTemps(); // pixels
      double min = Double.MAX_VALUE, max = -min;
      for (int c = 0; c < courbes.length; c++) {
         for (double v : courbes[c].getVal()) {
            if (types[c] != 4 && v != -9999) {
               min = Math.min(min, v);
               max = Math.max(max, v);
            }
         }
      }
      // Bands and -9999 gaps are left out of the range. If no value counts, min stays above max
      // and the range becomes 0..1. A flat series at 5 gives 5..6, so the scaling below never
      // divides by zero.
      if (min > max)
         min = 0;
      if (max <= min)
         max = min + 1;
      // Leaves a 50 px margin on the left for the Y labels and 30 px at the top for the units and
      // legend.
      g.translate(50, 30);
      // dans l'ordre : la bande derrière les autres
      for (int c = 0; c < courbes.length; c++) {
         double[] v = courbes[c].getVal();
         double largeur = courbes[c].getPasTemps() * minute;
         // The colour is chosen by series position, so a fourth series would index past COULEURS.
         g.setColor(COULEURS[c]);
         for (int i = 0, xp = 0, yp = 0; i < v.length; i++) {
            // A band (type 4) runs from the top edge to the bottom. Any other value maps linearly,
            // with min at y=h and max at y=0.
            int xi = (int) (i * largeur), yi = types[c] == 4 ? 0 : h - (int) ((v[i] - min) * h / (max - min));
            // Every type except lines fills a column down to the baseline. Lines join only two
            // consecutive defined values, so a -9999 breaks them; xp and yp still advance across
            // gaps.
            if (v[i] != -9999 && types[c] != 1)
               g.fillRect(xi, yi, (int) largeur + 1, h - yi);
            else if (v[i] != -9999 && i > 0 && v[i - 1] != -9999)
               g.drawLine(xp, yp, xi, yi);
            xp = xi;
            yp = yi;
         }
      }
      g.setColor(Color.black);
      g.drawRect(0, 0, l, h);
      g.drawString(unites, -45, -16);
      g.drawString("" + max, -45, -4);
      g.drawString("" + min, -45, h);
      // un trait à chaque minuit, la date si la place le permet
      SimpleDateFormat jourMois = new SimpleDateFormat("dd/MM");
      // j counts days from the first series' start, with one tick every 1440 minutes. A date label
      // is drawn only when it is at least 50 px after the previous one, so narrow days skip
      // labels.
      for (int j = 0, xj = 0, libre = 0; axeX && xj <= l; xj = (int) (++j * 1440 * minute)) {
         g.drawLine(xj, h, xj, h + 3);
         if (xj >= libre) {
            g.drawString(jourMois.format(DateUtil.getRelativeDate(courbes[0].getDebut(), j)), xj, h + 15);
            libre = xj + 50;
         }
      }
      for (int c = 0; c < courbes.length; c++) { // légende
         g.setColor(COULEURS[c]);
         g.fillRect(x, -26, 10, 10);
         g.setColor(Color.black);
         g.drawString(courbes[c].getNom(), x + 14, -16);
         // Each legend entry moves right by its name's width plus 30 px, which covers the 10 px
         // swatch and the spacing.
         x += g.getFontMetrics().stringWidth(courbes[c].getNom()) + 30;
      }
   }
}
