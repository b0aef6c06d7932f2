/*
 * builder() wraps the model bytes from getModel() in a BoxStoreBuilder and registers each
 * EntityTable descriptor, leaving the directory and build() to the caller. getModel() declares
 * each entity with its id and the long uid beside it, then its properties with type, id, uid and
 * flags. It ends by recording the last entity, index and relation ids. ObjectBox matches entities
 * and properties against a store's saved model by these uids, so existing id and uid pairs should
 * stay as they are when the model changes.
 */
package com.priridex.app.Classess.Database;

import app.database.schema.EntityTable;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.ModelBuilder.EntityBuilder;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

/**
 * The ObjectBox model of the app's eight entities and the store builder (what the ObjectBox
 * annotation processor would generate; written by hand from EntityTable and the cursors). Entity ids
 * follow EntityTable's kinds (1-8); property ids and the order of each entity's properties are
 * those of its columns and its constructor. Ids are assigned by the app (title id, file id, fixed
 * keys), so every id property is self-assignable.
 *
 * Use: {@code MyObjectBox.builder().baseDirectory(dir).build()} (com.priridex.app.AppUtils.initBoxStore).
 */
public final class MyObjectBox {
    /**
     * Holds static methods only; no instance is made.
     */
    private MyObjectBox() {
    }

    public static BoxStoreBuilder builder() {
        // Each descriptor registered below lets the store open a box for that entity class. The
        // eight calls cover the eight entities of getModel().
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(EntityTable.binKeyValueDescriptor);
        builder.entity(EntityTable.likeCategoryDescriptor);
        builder.entity(EntityTable.likeDescriptor);
        builder.entity(EntityTable.longKeyValueDescriptor);
        builder.entity(EntityTable.stringKeyValueDescriptor);
        builder.entity(EntityTable.subScribeDescriptor);
        builder.entity(EntityTable.watchedTitleDescriptor);
        builder.entity(EntityTable.watchedDescriptor);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Pairs the highest entity id, 8, with the uid of Watched, the entity that has it. Each
        // lastPropertyId below does the same for its entity's highest property id.
        modelBuilder.lastEntityId(8, 2564432262406950446L);
        // Both are zero because no entity declares an index or a relation.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);

        EntityBuilder entityBuilder;

        entityBuilder = modelBuilder.entity("BinKeyValue");
        entityBuilder.id(1, 3253323566996063390L).lastPropertyId(2, 2346563107892242852L);
        // Every entity's key is a Long property named id that carries both flags.
        entityBuilder.property("id", PropertyType.Long).id(1, 3346790955827377589L).flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        // String and ByteVector properties carry no NOT_NULL flag. Every Long and Int value
        // property in this model is NOT_NULL.
        entityBuilder.property("value", PropertyType.ByteVector).id(2, 2346563107892242852L);
        // Closes the current entity before the next modelBuilder.entity call starts another.
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("LikeCategory");
        entityBuilder.id(2, 2250937070088420124L).lastPropertyId(2, 3610870013675538679L);
        entityBuilder.property("id", PropertyType.Long).id(1, 2618588407676847415L).flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        entityBuilder.property("title", PropertyType.String).id(2, 3610870013675538679L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("Like");
        entityBuilder.id(3, 2792842204411182855L).lastPropertyId(3, 3507864234500977239L);
        entityBuilder.property("id", PropertyType.Long).id(1, 3069020365023044494L).flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        entityBuilder.property("category", PropertyType.Long).id(2, 2495648874967798457L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("on", PropertyType.Long).id(3, 3507864234500977239L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("LongKeyValue");
        entityBuilder.id(4, 1386094924069701403L).lastPropertyId(2, 4406989491498860033L);
        entityBuilder.property("id", PropertyType.Long).id(1, 4127833660748509852L).flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        entityBuilder.property("value", PropertyType.Long).id(2, 4406989491498860033L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("StringKeyValue");
        entityBuilder.id(5, 2306737752207393728L).lastPropertyId(3, 4327532105631704856L);
        entityBuilder.property("id", PropertyType.Long).id(1, 3528071455959796750L).flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        entityBuilder.property("value", PropertyType.String).id(2, 2580393896925135547L);
        entityBuilder.property("text", PropertyType.String).id(3, 4327532105631704856L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("SubScribe");
        entityBuilder.id(6, 1501576708579696305L).lastPropertyId(2, 2351192574047210407L);
        entityBuilder.property("id", PropertyType.Long).id(1, 4155163248579382563L).flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        entityBuilder.property("on", PropertyType.Long).id(2, 2351192574047210407L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("WatchedTitle");
        entityBuilder.id(7, 3059544348917274740L).lastPropertyId(4, 3350527093797491291L);
        entityBuilder.property("id", PropertyType.Long).id(1, 3830513333645355321L).flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        entityBuilder.property("S", PropertyType.String).id(2, 3283890716490505474L);
        entityBuilder.property("E", PropertyType.String).id(3, 3848018405095785060L);
        entityBuilder.property("on", PropertyType.Long).id(4, 3350527093797491291L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("Watched");
        // Watched declares property ids 1, 6, 4, 7 and 5 in that order. Ids 2 and 3 appear nowhere
        // in it, and lastPropertyId names 7, its highest.
        entityBuilder.id(8, 2564432262406950446L).lastPropertyId(7, 3908004954027241988L);
        entityBuilder.property("id", PropertyType.Long).id(1, 1558092665604156999L).flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        entityBuilder.property("tid", PropertyType.Long).id(6, 1786116035842841105L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("length", PropertyType.Int).id(4, 4089502911997664991L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("last", PropertyType.Int).id(7, 3908004954027241988L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("on", PropertyType.Long).id(5, 3022510835764366568L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();

        // Returns the serialized model bytes that builder() hands to the BoxStoreBuilder
        // constructor.
        return modelBuilder.build();
    }
}
