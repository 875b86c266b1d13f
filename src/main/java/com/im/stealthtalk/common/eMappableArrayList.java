package com.im.stealthtalk.common;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;

/***
 * Mappable ArrayList.
 * Creates a maps to quickly find indexes of objects in this list.
 */
public class eMappableArrayList<eType> extends ArrayList<eType> {
    /**
     * Returned by lookups when a key has no record, since valid indexes are never negative.
     */
    public static final int INVALID_INDEX = -1;

    /***
     * Mappers observer list
     */
    private final LinkedList mappers = new LinkedList();


    /***
     * Key generator interface
     */
    public interface eKeyGenerator<eType>{
        /**
         * Generate item key
         * @param item The item
         * @return The item key
         */
        int GetItemKey(eType item);
    }


    /***
     * The mapper of this collection.
     */
    public final class eMapper{
        /** The mapping. **/
        final private SparseIntArray mapping = new SparseIntArray();
        /***Items key generator*/
        final private eKeyGenerator keyGenerator;

        private eMapper(final eKeyGenerator keyGenerator){
            super();
            this.keyGenerator = keyGenerator;
        }
        private void AddRecord(int index, Object item){
            // A second item with the same key overwrites the first one's record, so each mapper
            // holds at most one index per key.
            mapping.put(GetItemKey(item), index);
        }
        private void Clear(){
            mapping.clear();
        }
        private void RemoveRecord(Object item){
            // Removal is by key alone, so it also drops the record of any other item that shares
            // this key.
            mapping.delete(keyGenerator.GetItemKey(item));
        }

        /**
         * Get item index byt it's key
         * @param itemKey Item key
         * @return Index or <b>{@link #INVALID_INDEX}</b> if item doesn't present in this list
         */
        public int GetIndexByKey(int itemKey){
            return mapping.get(itemKey, INVALID_INDEX);
        }

        /**
         * Get item by it's key.
         * @param itemKey Item key
         * @return Item of <b>null</b> if it doesn't present in this list
         */
        public eType GetItemByKey(int itemKey){
            int itemIndex = mapping.get(itemKey, INVALID_INDEX);
            // Any negative value, including INVALID_INDEX, means the key is not mapped.
            if (itemIndex < 0){
                return null;
            }
            return get(itemIndex);
        }

        /***
         * Gen item key
         * @param item The item
         * @return Item key
         */
        int GetItemKey(Object item){
            return keyGenerator.GetItemKey(item);
        }

        /***
         * Remove item by it's key
         * @param itemKey The key
         * @return Removed item or <b>null</b> if item doesn't present in this list
         */
        public eType RemoveByKey(int itemKey){
            int itemIndex = GetIndexByKey(itemKey);
            if (itemIndex == INVALID_INDEX){
                return null;
            }
            // This goes through the list's own remove, so every mapper, this one included, is
            // updated.
            return remove(itemIndex);
        }
    }


    /**
     * Existing items are indexed at once, so the new mapper is correct from the start; mappers are
     * never detached and stay updated until the list is gone.
     */
    public eMapper NewMapper(final eKeyGenerator<eType> keyGenerator){
        final eMapper mapper = new eMapper(keyGenerator);
        for (int i = 0; i < size(); i++) {
            mapper.AddRecord(i, get(i));
        }
        mappers.add(mapper);
        return mapper;
    }


    /**{@inheritDoc}*/
    @Override
    public void add(int index, eType element) {
        super.add(index, element);
        //Check for emptiness
        if (mappers.isEmpty()){
            return;
        }
        // Items after the insertion point moved up by one, so their records are rewritten; for
        // example, inserting at 1 in a list of 3 rewrites indexes 2 and 3 and then records index
        // 1.
        for (Object mapper : mappers) {
            final eMapper itemMapper = (eMapper)mapper;
            for (int j = index + 1; j < size(); j++) {
                itemMapper.AddRecord(j, get(j));
            }
            itemMapper.AddRecord(index, element);
        }
    }


    /**{@inheritDoc}*/
    @Override
    public boolean add(eType object) {
        if (!super.add(object)){
            return false;
        }
        if (mappers.isEmpty()){
            return true;
        }
        //add new record to each mapper
        final int index = size() - 1;
        final eType item = object;
        for (Object mapper : mappers) {
            ((eMapper)mapper).AddRecord(index, item);
        }
        return true;
    }


    /**{@inheritDoc}*/
    @Override
    public boolean addAll(int index, Collection<? extends eType> collection) {
        if (!super.addAll(index, collection)){
            return false;
        }
        // Records are written for the inserted block first, then for every shifted item after it;
        // for example, inserting 2 items at 1 into a list of 4 writes 1 and 2, then 3 to 5.
        for (int i = index; i < index + collection.size(); i++) {
            //add new records to each mapper
            for (Object mapper : mappers) {
                ((eMapper) mapper).AddRecord(i, get(i));
            }
        }
        //Move next records
        for (int i = index + collection.size(); i < size(); i++) {
            for (Object mapper : mappers) {
                ((eMapper) mapper).AddRecord(i, get(i));
            }
        }
        return true;
    }


    /**{@inheritDoc}*/
    @Override
    public boolean addAll(Collection<? extends eType> collection) {
        // Size is taken before the add, because that is where the new items begin.
        int index = size();
        if (!super.addAll(collection)){
            return false;
        }
        for (int i = index; i < index + collection.size(); i++) {
            //add new records to each mapper
            for (Object mapper : mappers) {
                ((eMapper) mapper).AddRecord(i, get(i));
            }
        }
        return true;
    }


    /**{@inheritDoc}*/
    @Override
    public void clear() {
        super.clear();
        for (Object mapper : mappers) {
            ((eMapper)mapper).Clear();
        }
    }


    /**{@inheritDoc}*/
    @Override
    public eType remove(int index) {
        final eType item = super.remove(index);
        for (Object mapper : mappers) {
            final eMapper itemMapper = (eMapper)mapper;
            // Items after the removed one moved down by one, so their records are rewritten before
            // the removed item's key is deleted.
            for (int j = index; j < size(); j++) {
                itemMapper.AddRecord(j, get(j));
            }
            // This runs after the shift so it does not erase a re-added record, but it still
            // deletes any shifted item that shares the removed item's key.
            itemMapper.RemoveRecord(item);
        }
        return item;
    }


    /**{@inheritDoc}*/
    @Override
    public boolean remove(Object object) {
        // ArrayList removes by value without its remove(int), so this goes through it to update
        // every mapper.
        final int index = indexOf(object);
        if (index < 0){
            return false;
        }
        remove(index);
        return true;
    }


    /**{@inheritDoc}*/
    @Override
    public eType set(int index, eType element) {
        eType item = super.set(index, element);
        //Replace records
        for (Object mapper : mappers) {
            final eMapper itemMapper = (eMapper)mapper;
            // The old item's record is dropped before the new one is added, so a new item with the
            // same key keeps its record.
            itemMapper.RemoveRecord(item);
            itemMapper.AddRecord(index, element);
        }
        return item;
    }
}
