// Remplaçant du navigateur : l'applet dans une fenêtre, sa base et ses paramètres (nom=valeur) en arguments.
package hote;

import dg2.hyapplet.HyAppletHoraire;
import java.applet.*;
import java.awt.Frame;
import java.awt.event.*;
import java.net.*;

public class Navigateur implements AppletStub {
   private final URL base;
   private final String[] args;

   private Navigateur(String[] args) throws MalformedURLException {
      base = new URL(args[0]);
      this.args = args;
   }

   public static void main(String[] args) throws MalformedURLException {
      lancer(new HyAppletHoraire(), args);
   }

   public static void lancer(Applet applet, String... args) throws MalformedURLException {
      applet.setStub(new Navigateur(args));
      Frame cadre = new Frame(applet.getAppletInfo());
      cadre.add(applet);
      cadre.setSize(900, 550);
      cadre.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
            applet.stop();
            applet.destroy();
            System.exit(0);
         }
      });
      applet.init();
      cadre.setVisible(true);
      applet.start();
   }

   public boolean isActive() { return true; }
   public URL getDocumentBase() { return base; }

   public URL getCodeBase() { return base; }

   public String getParameter(String nom) {
      for (String a : args) {
         if (a.startsWith(nom + "=")) {
            return a.substring(nom.length() + 1);
         }
      }
      return null;
   }

   /**
    * Returns no applet context and ignores resize requests, unlike a browser, which supplies a
    * context and can resize the applet.
    */
   public AppletContext getAppletContext() { return null; }
   public void appletResize(int largeur, int hauteur) { }
}
