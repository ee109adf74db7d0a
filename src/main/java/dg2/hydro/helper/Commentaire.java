/*
 * Holds one comment on the data over a date span, marked either as a validation or as a simple
 * remark. It is Serializable so that a list of them can be written with ObjectOutputStream, as the
 * test server does for its comments request.
 */
package dg2.hydro.helper;

import java.io.Serializable;
import java.util.Date;

// commentaire des données du jour debut au jour fin compris
public class Commentaire implements Serializable {
   private Date debut, fin;
   private String commentaire;
   private boolean validation; // sinon simple remarque

   public Commentaire(Date debut, Date fin, String commentaire, boolean validation) {
      this.debut = debut;
      this.fin = fin;
      this.commentaire = commentaire;
      this.validation = validation;
   }

   public Date getDebut() { return debut; }
   public Date getFin() { return fin; }

   public String getCommentaire() { return commentaire; }
   public boolean isValidation() { return validation; }
}
