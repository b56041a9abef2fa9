/*
 * Models a persistable record holding an int primary key and two strings, mapped for JDO
 * persistence through DataNucleus. The public getters and setters pass through static accessors.
 * These touch the field directly while no StateManager is attached; otherwise they consult the
 * StateManager so it can load the value or track the change. The StateManager drives the object by
 * field number (0 direccion, 1 id, 2 nombre, the order of dnFieldNames) through the provide,
 * replace and copy methods. Identity is a single-field IntId built from id.
 */
package data.entidades;

import java.io.Serializable;

import javax.jdo.JDOFatalInternalException;
import javax.jdo.annotations.PersistenceCapable;
import javax.jdo.annotations.Persistent;
import javax.jdo.annotations.PrimaryKey;

import org.datanucleus.enhancement.ExecutionContextReference;
import org.datanucleus.enhancement.Persistable;
import org.datanucleus.enhancement.StateManager;
import org.datanucleus.identity.IntId;

@PersistenceCapable
public class Espacio implements Serializable, Persistable {
    @PrimaryKey
    @Persistent
    private int id;
    @Persistent
    private String nombre;
    @Persistent
    private String direccion;

    /**
     * Assigns fields directly because no StateManager exists yet, so the object starts out
     * transient with no tracking.
     */
    public Espacio(int id, String nombre, String direccion) {
        this.id = id;
        this.nombre = nombre;
        this.direccion = direccion;
    }

    /**
     * Needed by dnNewInstance and the static registration, which build empty instances and let the
     * StateManager fill them.
     */
    public Espacio() { }

    public int getId() {
        return dnGetid(this);
    }

    /**
     * Once attached, the change goes to the StateManager rather than straight into the field.
     */
    public void setId(int id) {
        dnSetid(this, id);
    }

    public String getNombre() {
        return dnGetnombre(this);
    }

    public void setNombre(String nombre) {
        dnSetnombre(this, nombre);
    }

    public String getDireccion() {
        return dnGetdireccion(this);
    }

    public void setDireccion(String direccion) {
        dnSetdireccion(this, direccion);
    }

    /**
     * Hands the key held in an IntId to the consumer as field number 1, the id slot; a null
     * consumer or any other identity type is rejected before anything is stored.
     */
    public void dnCopyKeyFieldsFromObjectId(ObjectIdFieldConsumer fm, Object oid) {
        if (fm == null) {
            throw new IllegalArgumentException("ObjectIdFieldConsumer is null");
        }
        if (!(oid instanceof IntId)) {
            throw new ClassCastException("oid is not instanceof org.datanucleus.identity.IntId");
        }
        IntId o = (IntId)oid;
        fm.storeIntField(1, o.getKey());
    }
    /**
     * A null oid also fails the instanceof test and throws ClassCastException, so callers such as
     * dnNewInstance must pass a real IntId.
     */
    protected void dnCopyKeyFieldsFromObjectId(Object oid) {
        if (!(oid instanceof IntId)) {
            throw new ClassCastException("key class is not org.datanucleus.identity.IntId or null");
        }
        IntId o = (IntId)oid;
        this.id = o.getKey();
    }
    /**
     * Both overloads refuse to run, because the key lives in the single id field and the IntId is
     * built from it by dnNewObjectIdInstance instead.
     */
    public void dnCopyKeyFieldsToObjectId(Object oid) {
        throw new JDOFatalInternalException("It's illegal to call dnCopyKeyFieldsToObjectId for a class with single-field identity.");
    }
    public void dnCopyKeyFieldsToObjectId(ObjectIdFieldSupplier fs, Object oid) {
        throw new JDOFatalInternalException("It's illegal to call dnCopyKeyFieldsToObjectId for a class with single-field identity.");
    }

    /**
     * Transient, so neither the manager nor the load flags travel with a serialized copy; a
     * deserialized instance reads and writes its fields directly.
     */
    protected transient StateManager dnStateManager;
    protected transient byte dnFlags;

    /**
     * Every state query below returns null or false while detached from a StateManager, so a
     * freshly constructed object reports itself as not persistent, new, dirty or deleted.
     */
    public final Object dnGetObjectId() {
        return (dnStateManager != null? dnStateManager.getObjectId(this): null);
    }
    public final Object dnGetVersion() {
        return (dnStateManager != null? dnStateManager.getVersion(this): null);
    }
    protected final void dnPreSerialize() {
        if (dnStateManager != null)
        dnStateManager.preSerialize(this);
    }
    public final ExecutionContextReference dnGetExecutionContext() {
        return (this.dnStateManager != null?this.dnStateManager.getExecutionContextReference():null);
    }
    public final StateManager dnGetStateManager() {
        return this.dnStateManager;
    }
    public final Object dnGetTransactionalObjectId() {
        return (this.dnStateManager != null?this.dnStateManager.getTransactionalObjectId(this):null);
    }
    public final boolean dnIsDeleted() {
        return (this.dnStateManager != null?this.dnStateManager.isDeleted(this):false);
    }
    public final boolean dnIsDirty() {
        return (dnStateManager != null? dnStateManager.isDirty(this) : false);
    }
    public final boolean dnIsNew() {
        return (this.dnStateManager != null?this.dnStateManager.isNew(this):false);
    }
    public final boolean dnIsPersistent() {
        return (this.dnStateManager != null?this.dnStateManager.isPersistent(this):false);
    }
    public final boolean dnIsTransactional() {
        return (this.dnStateManager != null?this.dnStateManager.isTransactional(this):false);
    }
    public void dnMakeDirty(String field) {
        if (dnStateManager != null)
        dnStateManager.makeDirty(this, field);
    }
    /**
     * Wraps the current id, for example id 7 gives an IntId for Espacio with key 7.
     */
    public Object dnNewObjectIdInstance() {
        return new IntId(this.getClass(), this.id);
    }
    /**
     * A String key goes to the String form of IntId; any other non-null key is cast to Integer, so
     * a Long or other type throws ClassCastException.
     */
    public Object dnNewObjectIdInstance(Object key) {
        if (key == null) {
            throw new IllegalArgumentException("key is null");
        }
        if (!(key instanceof String)) {
            return new IntId(this.getClass(), ((Integer)key).intValue());
        } else {
            return new IntId(this.getClass(), (String)key);
        }
    }
    /**
     * Walks the numbers from last to first, for example {0, 2} provides nombre before direccion.
     */
    public final void dnProvideFields(int[] fieldNumbers) {
        if (fieldNumbers == null) {
            throw new IllegalArgumentException("argment is null");
        }
        for (int i=fieldNumbers.length-1; i >= 0; i--) {
            dnProvideField(fieldNumbers[i]);
        }
    }
    /**
     * Unlike dnProvideFields, replacement runs in the given order.
     */
    public final void dnReplaceFields(int[] fieldNumbers) {
        if (fieldNumbers == null) {
            throw new IllegalArgumentException("argument is null");
        }
        int fieldCount = fieldNumbers.length;
        for (int i=0; i<fieldCount; i++) {
            dnReplaceField(fieldNumbers[i]);
        }
    }
    public final void dnReplaceFlags() {
        if (this.dnStateManager != null)
        this.dnFlags = this.dnStateManager.replacingFlags(this);
    }
    /**
     * Synchronized so two managers cannot attach at once; an existing manager decides its own
     * replacement, while a first attachment sets LOAD_REQUIRED so getters ask the manager until
     * each field is loaded.
     */
    public final synchronized void dnReplaceStateManager(StateManager sm) {
        if (this.dnStateManager != null)
        this.dnStateManager = this.dnStateManager.replacingStateManager(this, sm);
        else {
            this.dnStateManager = sm;
            this.dnFlags = LOAD_REQUIRED;
        }
    }
    /**
     * Instances of this class never report a detached state.
     */
    public boolean dnIsDetached() {
        return false;
    }
    /**
     * Both factories mark the new instance LOAD_REQUIRED so its fields are fetched lazily; the
     * second also copies the key from oid, which must be an IntId.
     */
    public Persistable dnNewInstance(StateManager sm) {
        Espacio result = new Espacio();
        result.dnFlags = LOAD_REQUIRED;
        result.dnStateManager = sm;
        return result;
    }
    public Persistable dnNewInstance(StateManager sm, Object oid) {
        Espacio result = new Espacio();
        result.dnFlags = LOAD_REQUIRED;
        result.dnStateManager = sm;
        result.dnCopyKeyFieldsFromObjectId(oid);
        return result;
    }
    /**
     * Overwrites one field with the value the StateManager supplies; the index must match
     * dnFieldNames, so an unknown index throws.
     */
    public void dnReplaceField(int index) {
        if (this.dnStateManager == null) {
            throw new IllegalStateException("state manager is null");
        }
        switch (index) {
            case 0:
                this.direccion = this.dnStateManager.replacingStringField(this, index);
                break;
            case 1:
                this.id = this.dnStateManager.replacingIntField(this, index);
                break;
            case 2:
                this.nombre = this.dnStateManager.replacingStringField(this, index);
                break;
            default:
                throw new IllegalArgumentException(new StringBuffer("out of field index :").append(index).toString());
        }
    }
    /**
     * The reverse of dnReplaceField: hands the field's current value to the StateManager under the
     * same numbering.
     */
    public void dnProvideField(int index) {
        if (this.dnStateManager == null) {
            throw new IllegalStateException("state manager is null");
        }
        switch (index) {
            case 0:
                this.dnStateManager.providedStringField(this, index, this.direccion);
                break;
            case 1:
                this.dnStateManager.providedIntField(this, index, this.id);
                break;
            case 2:
                this.dnStateManager.providedStringField(this, index, this.nombre);
                break;
        default:
            throw new IllegalArgumentException(new StringBuffer("out of field index :").append(index).toString());
        }
    }
    /**
     * Copies raw fields with no StateManager involvement, so the caller must have checked that
     * both objects share a manager.
     */
    protected final void dnCopyField(Espacio obj, int index) {
        switch (index) {
            case 0:
                this.direccion = obj.direccion;
                break;
            case 1:
                this.id = obj.id;
                break;
            case 2:
                this.nombre = obj.nombre;
                break;
            default:
                throw new IllegalArgumentException(new StringBuffer("out of field index :").append(index).toString());
        }
    }
    /**
     * Requires both objects to share this manager, then copies in reverse order like
     * dnProvideFields.
     */
    public void dnCopyFields(Object obj, int[] fieldNumbers) {
        if (this.dnStateManager == null) {
            throw new IllegalStateException("state manager is null");
        }
        if (fieldNumbers == null) {
            throw new IllegalStateException("fieldNumbers is null");
        }
        if (!(obj instanceof Espacio)) {
            throw new IllegalArgumentException("object is not an object of type data.entidades.Espacio");
        }
        Espacio other = (Espacio)obj;
        if (this.dnStateManager != other.dnStateManager) {
            throw new IllegalArgumentException("state managers do not match");
        }
        for (int i=fieldNumbers.length-1; i >= 0; i--) {
            dnCopyField(other, fieldNumbers[i]);
        }
    }

    /**
     * Index in this array is the field number used by every switch in this class, so reordering it
     * would mismatch the switches.
     */
    private static final String[] dnFieldNames = __dnFieldNamesInit();
    private static String[] __dnFieldNamesInit() {
        return new String[] {"direccion", "id", "nombre"};
    }

    /**
     * No persistent superclass, so numbering starts at zero and the managed count is 3.
     */
    private static final int dnInheritedFieldCount = __dnGetInheritedFieldCount();
    protected static int __dnGetInheritedFieldCount() {
        return 0;
    }

    protected static int dnGetManagedFieldCount() {
        return 3;
    }

    /**
     * Turns a missing class into an error rather than a checked exception so it can run inside a
     * static initializer.
     */
    public static Class ___dn$loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    static {
        // Registers a prototype instance with the helper, which runs when the class is first
        // initialized.
        org.datanucleus.enhancer.EnhancementHelper.registerClass(___dn$loadClass("data.entidades.Espacio"), new Espacio());
    }
    /**
     * Gives the StateManager a chance to act before default serialization writes the fields.
     */
    private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException
    {
        dnPreSerialize();
        out.defaultWriteObject();
    }

    private final static long serialVersionUID = -4877627379134079136L;
    /**
     * Reads through the StateManager only when the flags are above READ_WRITE_OK, a manager is
     * attached and field 0 is not yet loaded; otherwise the cached field is returned as is.
     */
    private static String dnGetdireccion(Espacio objPC) {
        if (objPC.dnFlags > READ_WRITE_OK && objPC.dnStateManager != null && !objPC.dnStateManager.isLoaded(objPC, 0))
            return objPC.dnStateManager.getStringField(objPC, 0, objPC.direccion);
        return objPC.direccion;
    }
    /**
     * Writes directly when flags are READ_WRITE_OK or no manager is attached; otherwise the
     * manager receives both the old and new value so it can record the change.
     */
    private static void dnSetdireccion(Espacio objPC, String val) {
        if (objPC.dnFlags == READ_WRITE_OK || objPC.dnStateManager == null)
            objPC.direccion = val;
        else
            objPC.dnStateManager.setStringField(objPC, 0, objPC.direccion, val);
    }
    /**
     * The key is read directly without a load check, unlike the string fields.
     */
    private static int dnGetid(Espacio objPC) {
        return objPC.id;
    }
    /**
     * Any attached manager sees the change regardless of the flags, since the key takes part in
     * identity.
     */
    private static void dnSetid(Espacio objPC, int val) {
        if (objPC.dnStateManager == null)
            objPC.id = val;
        else
            objPC.dnStateManager.setIntField(objPC, 1, objPC.id, val);
    }
    /**
     * Same lazy-load rule as dnGetdireccion, applied to field number 2.
     */
    private static String dnGetnombre(Espacio objPC) {
        if (objPC.dnFlags > READ_WRITE_OK && objPC.dnStateManager != null && !objPC.dnStateManager.isLoaded(objPC, 2))
            return objPC.dnStateManager.getStringField(objPC, 2, objPC.nombre);
        return objPC.nombre;
    }
    /**
     * Same write rule as dnSetdireccion, reporting the change under field number 2.
     */
    private static void dnSetnombre(Espacio objPC, String val) {
        if (objPC.dnFlags == READ_WRITE_OK || objPC.dnStateManager == null)
            objPC.nombre = val;
        else
            objPC.dnStateManager.setStringField(objPC, 2, objPC.nombre, val);
    }
}
