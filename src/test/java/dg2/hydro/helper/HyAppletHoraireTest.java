/*
 * Tests the hourly applet end to end. Each test starts the test HTTP server on a free port,
 * serving files from stubs/donnees. It then runs the applet through Navigateur, giving it the
 * server URL as base, fixed debut and fin, and its own parameters. The chart, the text area and
 * the buttons are then reached by their position among the components.
 */
package dg2.hydro.helper;

import dg2.hyapplet.HyAppletHoraire;
import hote.*;
import java.awt.*;
import java.awt.event.ActionEvent;
import java.io.File;
import org.junit.Test;

import static org.junit.Assert.*;

public class HyAppletHoraireTest {
   private HyAppletHoraire applet = new HyAppletHoraire();

   private GKitIO lancer(String parametres) throws Exception {
      // Port 0 lets the system choose a free port, which is read back from the server's address.
      int port = ServeurHydro.demarrer(new File("stubs/donnees"), 0).getAddress().getPort();
      Navigateur.lancer(applet, ("http://localhost:" + port + "/ debut=201311 fin=201401 " + parametres).split(" "));
      // Relies on the applet's first child being a container whose first child is the chart.
      return (GKitIO) ((Container) applet.getComponent(0)).getComponent(0);
   }

   private Button cliquer(int i) {
      Button b = (Button) ((Container) applet.getComponent(1)).getComponent(i);
      // Dispatching directly runs the applet's action listener on this thread, so the assertions
      // that follow see its effect.
      b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
      return b;
   }

   @Test
   public void graphe() throws Exception {
      GKitIO g = lancer("mesure=70060005 mois=201312 moisFin=201401");
      TextArea texte = (TextArea) ((Container) applet.getComponent(0)).getComponent(1);
      assertEquals("Du 02-12-13 au 02-12-13 : Totaux vérifiés\nDu 06-01-14 au 06-01-14 : Totaux vérifiés\n", texte.getText());
      assertEquals(new Color(255, 255, 128), texte.getBackground());
      assertEquals("mm", g.unites);
      assertEquals(2, g.types[1]);
      // le 2 validé, 6 valeurs sur 24 ; le 3 remarqué
      assertEquals(0, g.courbes[0].getVal()[40], 0);
      assertEquals(-9999, g.courbes[0].getVal()[49], 0);
      assertEquals(0.9, g.courbes[2].getVal()[49], 0);
      g.paint(g.getGraphics());
   }

   @Test
   public void moisSuivantEtPrecedent() throws Exception {
      GKitIO g = lancer("mesure=70060002 mois=201312");
      assertEquals(1, g.types[1]);
      Button suivant = cliquer(1);
      assertFalse(suivant.isEnabled());
      // Index 5*24 = 120 is hour 0 of day 5, counted from the series start.
      assertEquals(1.2, g.courbes[1].getVal()[5 * 24], 0);
      cliquer(0);
      assertTrue(suivant.isEnabled());
      assertEquals(-9999, g.courbes[1].getVal()[5 * 24], 0);
   }

   @Test
   public void mesureInconnue() throws Exception {
      GKitIO g = lancer("mesure=70069992 mois=201312");
      // An unknown code yields no series, yet the next button still moves mois from 201312 to
      // 201401.
      assertEquals(0, g.courbes.length);
      cliquer(1);
      assertEquals(201401, applet.getMois());
   }
}
