/*
 * Describes eight stored record types as RecordType descriptors through one class switched on
 * kind. Each descriptor, kinds 0 to 7, answers a table name, an entity class, a column array and a
 * SyncCallback factory, all taken from static fields built once at class load and shared by every
 * caller. The factory of a kind is also handed out as its IdGetter.
 */
package app.database.schema;

import io.objectbox.internal.IdGetter;
import orm.Column;
import orm.RecordType;

import com.priridex.app.Classess.Database.BinKeyValue;
import com.priridex.app.Classess.Database.Like;
import com.priridex.app.Classess.Database.LikeCategory;
import com.priridex.app.Classess.Database.LongKeyValue;
import com.priridex.app.Classess.Database.StringKeyValue;
import com.priridex.app.Classess.Database.SubScribe;
import com.priridex.app.Classess.Database.Watched;
import com.priridex.app.Classess.Database.WatchedTitle;

public final class EntityTable implements RecordType{
            /**
             * Selects the entity: 0 BinKeyValue, 1 LikeCategory, 2 Like, 3 LongKeyValue, 4
             * StringKeyValue, 5 SubScribe, 6 WatchedTitle, 7 Watched. Every switch below sends any
             * other value to its Watched branch while the entity id stays kind + 1, so kind 9
             * would report Watched with id 10.
             */
            public final int kind;
            public EntityTable(int kind){this.kind=kind;}
            /**
             * Static fields initialize in textual order; the constructor only stores kind, so
             * building descriptors here during class load needs nothing else to be ready.
             */
            public static final SyncCallback binKeyValueFactory = new SyncCallback(0);
            public static final EntityTable binKeyValueDescriptor = new EntityTable(0);
            /**
             * Every column array begins with a no-argument Column; the numbers passed to the
             * others are not their array positions, as the Watched array with 6, 4, 7 and 5 shows.
             */
            public static final Column[] binKeyValueColumns = new Column[] {
                    new Column(),
                    new Column(2,"value","value"),
            };
            /**
             * Factory arguments run 0, 2, 4, 6, 8, 10, 15, 14 and differ from the descriptor
             * kinds, so a factory is matched to its kind only through the switch in factory().
             */
            public static final SyncCallback likeCategoryFactory = new SyncCallback(2);
            public static final EntityTable likeCategoryDescriptor = new EntityTable(1);
            public static final Column[] likeCategoryColumns = new Column[] {
                    new Column(),
                    new Column(2,"title","title"),
            };
            public static final SyncCallback likeFactory = new SyncCallback(4);
            public static final EntityTable likeDescriptor = new EntityTable(2);
            public static final Column[] likeColumns = new Column[] {
                    new Column(),
                    new Column(2,"category","category"),
                    new Column(3,"on","on")
            };
            public static final SyncCallback longKeyValueFactory = new SyncCallback(6);
            public static final EntityTable longKeyValueDescriptor = new EntityTable(3);
            public static final Column[] longKeyValueColumns = new Column[] {
                    new Column(),
                    new Column(2,"value","value")
            };
            public static final SyncCallback stringKeyValueFactory = new SyncCallback(8);
            public static final EntityTable stringKeyValueDescriptor = new EntityTable(4);
            public static final Column[] stringKeyValueColumns = new Column[] {
                    new Column(),
                    new Column(2,"value","value"),
                    new Column(3,"text","text")
            };
            public static final SyncCallback subScribeFactory = new SyncCallback(10);
            public static final EntityTable subScribeDescriptor = new EntityTable(5);
            public static final Column[] subScribeColumns = new Column[] {
                    new Column(),
                    new Column(2,"on","on")
            };
            public static final SyncCallback watchedTitleFactory = new SyncCallback(15);
            public static final EntityTable watchedTitleDescriptor = new EntityTable(6);
            public static final Column[] watchedTitleColumns = new Column[] {
                    new Column(),
                    new Column(2,"S","S"),
                    new Column(3,"E","E"),
                    new Column(4,"on","on")
            };
            public static final SyncCallback watchedFactory = new SyncCallback(14);
            public static final EntityTable watchedDescriptor = new EntityTable(7);
            public static final Column[] watchedColumns = new Column[] {
                    new Column(),
                    new Column(6,"tid","tid"),
                    new Column(4,"length","length"),
                    new Column(7,"last","last"),
                    new Column(5,"on","on")
            };
            /**
             * Example: likeDescriptor, kind 2, answers "Like", Like.class, the three-entry
             * likeColumns with category and on, likeFactory built with 4, and entity id 3.
             */
            @Override
            public final String tableName(){switch (this.kind){
                case 0: return "BinKeyValue";
                case 1: return "LikeCategory";
                case 2: return "Like";
                case 3: return "LongKeyValue";
                case 4: return "StringKeyValue";
                case 5: return "SubScribe";
                case 6: return "WatchedTitle";
                // Kind 7 and every value outside 0 to 6 land here.
                default: return "Watched";
            }}
            @Override
            public final Class entityClass(){switch (this.kind){
                case 0: return BinKeyValue.class;
                case 1: return LikeCategory.class;
                case 2: return Like.class;
                case 3: return LongKeyValue.class;
                case 4: return StringKeyValue.class;
                case 5: return SubScribe.class;
                case 6: return WatchedTitle.class;
                default: return Watched.class;
            }}
            @Override
            public final Column[] columns(){switch (this.kind){
                case 0:return binKeyValueColumns;
                case 1:return likeCategoryColumns;
                case 2:return likeColumns;
                case 3:return longKeyValueColumns;
                case 4:return stringKeyValueColumns;
                case 5:return subScribeColumns;
                case 6:return watchedTitleColumns;
                default:return watchedColumns;
            }}
            /**
             * Returns the static instances, so every call for a kind yields the same factory,
             * which getIdGetter below also hands out.
             */
            @Override
            public final SyncCallback factory(){switch (this.kind){
                case 0:return binKeyValueFactory;
                case 1:return likeCategoryFactory;
                case 2:return likeFactory;
                case 3:return longKeyValueFactory;
                case 4:return stringKeyValueFactory;
                case 5:return subScribeFactory;
                case 6:return watchedTitleFactory;
                default:return watchedFactory;
            }}
            /** Entity ids of the model (MyObjectBox) follow the kinds: 1–8. */
            @Override
            public final int getEntityId(){return this.kind + 1;}
            /** The factory of each kind also reads its entity's id. */
            @Override
            public final IdGetter getIdGetter(){return factory();}
}
