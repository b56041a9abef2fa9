/*
 * JUnit tests that store, read, change, delete and serialize Espacio records through one JDO
 * factory shared by the whole class. Each test opens its own PersistenceManagers, and borrarTodos
 * empties the store after every test, so each test can reuse ids such as 1 and 2. Reads run in a
 * manager other than the one that wrote, after guardar has cleared the shared cache, so they check
 * what reached the datastore.
 */
package data.entidades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import javax.jdo.JDOException;
import javax.jdo.JDOFatalInternalException;
import javax.jdo.JDOHelper;
import javax.jdo.JDOObjectNotFoundException;
import javax.jdo.PersistenceManager;
import javax.jdo.PersistenceManagerFactory;
import javax.jdo.Transaction;

import org.datanucleus.identity.IntId;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class EspacioTest {
    private static PersistenceManagerFactory pmf;

    @BeforeClass
    public static void abrir() {
        pmf = JDOHelper.getPersistenceManagerFactory("datanucleus.properties");
    }

    @AfterClass
    public static void cerrar() {
        pmf.close();
    }

    @After
    public void borrarTodos() {
        PersistenceManager pm = pmf.getPersistenceManager();
        pm.currentTransaction().begin();
        // Deletes every stored Espacio so the next test starts empty and inserting id 1 again does
        // not clash.
        pm.newQuery(Espacio.class).deletePersistentAll();
        pm.currentTransaction().commit();
        pm.close();
    }

    private void guardar(Espacio... espacios) {
        PersistenceManager pm = pmf.getPersistenceManager();
        pm.currentTransaction().begin();
        pm.makePersistentAll(espacios);
        pm.currentTransaction().commit();
        pm.close();
        // Evicting the level-two cache makes later lookups load from the datastore rather than
        // from copies kept after the commit.
        pmf.getDataStoreCache().evictAll();
    }

    private List<Espacio> todos(PersistenceManager pm) {
        return pm.newQuery(Espacio.class).executeList();
    }

    @Test
    public void guardaYEncuentra() {
        guardar(new Espacio(1, "Sala", "Calle Mayor 1"), new Espacio(2, "Aula", "Plaza 5"));
        PersistenceManager pm = pmf.getPersistenceManager();
        Espacio sala = pm.getObjectById(Espacio.class, 1);
        assertEquals("Sala", sala.getNombre());
        assertEquals("Calle Mayor 1", sala.getDireccion());
        Espacio aula = pm.getObjectById(Espacio.class, 2);
        assertEquals("Aula", aula.getNombre());
        assertEquals("Plaza 5", aula.getDireccion());
        // The extent query counts every stored Espacio, here exactly the two saved at the start.
        assertEquals(2, todos(pm).size());
        pm.close();
    }

    @Test
    public void cambia() {
        guardar(new Espacio(1, "Sala", "Calle Mayor 1"));
        PersistenceManager pm = pmf.getPersistenceManager();
        pm.currentTransaction().begin();
        Espacio espacio = pm.getObjectById(Espacio.class, 1);
        espacio.setNombre("Sala Norte");
        espacio.setDireccion("Calle Mayor 3");
        pm.currentTransaction().commit();
        pm.close();

        // A new manager holds no instance of id 1, so the asserts check the committed values
        // rather than the edited object.
        pm = pmf.getPersistenceManager();
        espacio = pm.getObjectById(Espacio.class, 1);
        assertEquals("Sala Norte", espacio.getNombre());
        assertEquals("Calle Mayor 3", espacio.getDireccion());
        pm.close();
    }

    @Test
    public void borra() {
        guardar(new Espacio(1, "Sala", "Calle Mayor 1"), new Espacio(2, "Aula", "Plaza 5"));
        PersistenceManager pm = pmf.getPersistenceManager();
        pm.currentTransaction().begin();
        pm.deletePersistent(pm.getObjectById(Espacio.class, 1));
        pm.currentTransaction().commit();
        pm.close();

        PersistenceManager otro = pmf.getPersistenceManager();
        // The deleted id is gone for a fresh manager as well, while id 2 survives as the only
        // record.
        assertThrows(JDOObjectNotFoundException.class, () -> otro.getObjectById(Espacio.class, 1));
        List<Espacio> quedan = todos(otro);
        assertEquals(1, quedan.size());
        assertEquals(2, quedan.get(0).getId());
        otro.close();
    }

    @Test
    public void serializa() throws Exception {
        guardar(new Espacio(4, "Patio", "Plaza 9"));
        PersistenceManager pm = pmf.getPersistenceManager();
        // The transaction stays open while writeObject runs, so the hollow instance can load
        // nombre and direccion; it is committed only after the stream is closed.
        pm.currentTransaction().begin();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // not validated, it arrives hollow: writeObject has to load its fields
            out.writeObject(pm.getObjectById(pm.newObjectIdInstance(Espacio.class, 4), false));
        }
        pm.currentTransaction().commit();
        pm.close();

        // The copy is read back after the manager has closed, so the asserts show the field values
        // were written into the byte stream.
        Espacio copia = (Espacio) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(4, copia.getId());
        assertEquals("Patio", copia.getNombre());
        assertEquals("Plaza 9", copia.getDireccion());
    }

    @Test
    public void rechazaLoQueNoVale() {
        guardar(new Espacio(1, "Sala", "Calle Mayor 1"));
        PersistenceManager pm = pmf.getPersistenceManager();
        Transaction tx = pm.currentTransaction();
        tx.begin();
        // A second object with the already stored id 1 makes the commit fail with a JDOException.
        pm.makePersistent(new Espacio(1, "Otra", "Otra calle"));
        assertThrows(JDOException.class, tx::commit);
        // Rollback runs only while the transaction is still active, because calling it on an
        // inactive one would throw.
        if (tx.isActive()) {
            tx.rollback();
        }
        pm.close();
        pm = pmf.getPersistenceManager();
        // The failed insert leaves the stored record unchanged, so the name is still Sala.
        assertEquals("Sala", pm.getObjectById(Espacio.class, 1).getNombre());
        pm.close();

        Espacio espacio = new Espacio();
        // On a new, unstored instance, a null key is rejected, while the string "7" and the int 7
        // both give an IntId with key 7.
        assertThrows(IllegalArgumentException.class, () -> espacio.dnNewObjectIdInstance(null));
        assertEquals(7, ((IntId) espacio.dnNewObjectIdInstance("7")).getKey());
        assertEquals(7, ((IntId) espacio.dnNewObjectIdInstance(7)).getKey());
        // Copying key fields into an object id and replacing field 0 are both expected to throw on
        // this instance.
        assertThrows(JDOFatalInternalException.class, () -> espacio.dnCopyKeyFieldsToObjectId(new IntId(Espacio.class, 7)));
        assertThrows(IllegalStateException.class, () -> espacio.dnReplaceField(0));
    }
}
