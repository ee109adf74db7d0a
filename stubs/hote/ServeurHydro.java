// Remplaçant de l'application web : répond aux deux .do depuis un fichier par mesure.
package hote;

import com.sun.net.httpserver.*;
import dg2.hydro.helper.*;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.*;
import java.util.*;

import static java.time.format.DateTimeFormatter.BASIC_ISO_DATE;
import static java.time.temporal.ChronoUnit.DAYS;

public class ServeurHydro {
   public static void main(String[] args) throws IOException {
      demarrer(new File(args[0]), Integer.parseInt(args[1]));
   }

   public static HttpServer demarrer(File dossier, int port) throws IOException {
      HttpServer serveur = HttpServer.create(new InetSocketAddress("localhost", port), 0);
      serveur.createContext("/", echange -> repondre(echange, dossier));
      serveur.start();
      return serveur;
   }

   private static void repondre(HttpExchange echange, File dossier) throws IOException {
      String[] p = echange.getRequestURI().getQuery().split("[=&]"); // mesure, mois, mois_fin : ordre de l'applet
      File fichier = new File(dossier, p[1]);
      if (!fichier.isFile()) {
         echange.sendResponseHeaders(404, -1);
         return;
      }
      // du premier jour de mois au premier jour du mois après mois_fin
      LocalDate debut = LocalDate.parse(p[3] + "01", BASIC_ISO_DATE);
      LocalDate fin = LocalDate.parse(p[5] + "01", BASIC_ISO_DATE).plusMonths(1);
      double[] val = new double[24 * (int) DAYS.between(debut, fin)];
      Arrays.fill(val, -9999);
      List<Commentaire> commentaires = new ArrayList<>();
      List<String> lignes = Files.readAllLines(fichier.toPath());
      for (String ligne : lignes.subList(1, lignes.size())) {
         String[] t = ligne.split("\t");
         if (t.length == 2) { // jour, valeurs horaires
            int j = (int) DAYS.between(debut, LocalDate.parse(t[0]));
            String[] v = t[1].split(" ");
            for (int i = 0; i < v.length && j >= 0 && j * 24 < val.length; i++) {
               val[24 * j + i] = Double.parseDouble(v[i]);
            }
         } else { // validation ou remarque : du, au, texte
            LocalDate du = LocalDate.parse(t[1]), au = LocalDate.parse(t[2]);
            if (du.isBefore(fin) && !au.isBefore(debut))
               commentaires.add(new Commentaire(date(du), date(au), t[3], t[0].equals("validation")));
         }
      }
      Mesure m = new Mesure();
      m.setCodeMesure(p[1]);
      m.setNom(lignes.get(0));
      m.setPasTemps(60);
      m.setDebut(date(debut));
      m.setVal(val);
      echange.sendResponseHeaders(200, 0);
      ObjectOutputStream out = new ObjectOutputStream(echange.getResponseBody());
      out.writeObject(echange.getRequestURI().getPath().endsWith("hymescomhoraire.do") ? commentaires : m);
      out.close();
   }

   private static Date date(LocalDate jour) {
      return Date.from(jour.atStartOfDay(ZoneId.systemDefault()).toInstant());
   }
}
