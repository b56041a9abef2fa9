/*
 * Saves three Espacio records through JDO in one transaction, then reads, updates and deletes
 * them, printing the stored set after each step. One PersistenceManager and its Transaction are
 * reused throughout, and each change is committed before listar queries.
 */
package data;

import javax.jdo.JDOHelper;
import javax.jdo.PersistenceManager;
import javax.jdo.PersistenceManagerFactory;
import javax.jdo.Query;
import javax.jdo.Transaction;

import data.entidades.Espacio;

public class Ejemplo {
    public static void main(String[] args) {
        PersistenceManagerFactory pmf = JDOHelper.getPersistenceManagerFactory("datanucleus.properties");
        PersistenceManager pm = pmf.getPersistenceManager();
        Transaction tx = pm.currentTransaction();
        tx.begin();
        pm.makePersistent(new Espacio(1, "Sala Norte", "Calle Mayor 1"));
        pm.makePersistent(new Espacio(2, "Aula 3", "Avenida del Sol 22"));
        pm.makePersistent(new Espacio(3, "Patio", "Plaza de la Fuente 5"));
        tx.commit();

        // Looks the record up by the key value 2 passed as the first constructor argument above.
        Espacio espacio = pm.getObjectById(Espacio.class, 2);
        System.out.println("Espacio 2: " + espacio.getNombre() + ", " + espacio.getDireccion());
        listar(pm, "Espacios guardados:");

        tx.begin();
        // espacio is still managed by pm, so setting its fields inside the transaction is enough;
        // the commit writes them without another makePersistent call.
        espacio.setNombre("Aula Magna");
        espacio.setDireccion("Avenida del Sol 24");
        tx.commit();
        listar(pm, "Tras cambiar el espacio 2:");

        tx.begin();
        pm.deletePersistent(pm.getObjectById(Espacio.class, 1));
        tx.commit();
        listar(pm, "Tras borrar el espacio 1:");

        pm.close();
        pmf.close();
    }

    private static void listar(PersistenceManager pm, String titulo) {
        System.out.println(titulo);
        Query<Espacio> query = pm.newQuery(Espacio.class);
        // Ordering by id keeps the printed list stable, for example 2 then 3 after record 1 is
        // deleted.
        query.setOrdering("id ascending");
        for (Espacio e : query.executeList()) {
            System.out.println("  " + e.getId() + " " + e.getNombre() + " - " + e.getDireccion());
        }
        query.closeAll();
    }
}
