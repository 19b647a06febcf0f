/*
 * Keeps each level as a record of ints in one record store. readLevels opens the store and leaves
 * it open in the store field, saveLevel and writeLevels reuse that field or open it themselves,
 * and close releases it.
 */
package game.alchemistStone;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

// the saved levels: record i + 1 holds level i + 1
public final class SaveStore {
	RecordStore store;

	boolean exists(String name) {
		String[] names = RecordStore.listRecordStores();
		// listRecordStores returns null when the MIDlet has no stores, hence the null check.
		for (int i = 0; names != null && i < names.length; i++) {
			if (names[i].equals(name))
				return true;
		}
		return false;
	}

	int[][] readLevels(String name, int size) throws RecordStoreException, IOException {
		store = RecordStore.openRecordStore(name, true);
		// Takes record ids to run from 1 to the record count with none deleted; each record is
		// read as exactly size ints of four bytes, so a shorter record throws.
		int[][] levels = new int[store.getNumRecords()][size];
		for (int i = 0; i < levels.length; i++) {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(i + 1)));
			for (int j = 0; j < size; j++)
				levels[i][j] = in.readInt();
		}
		return levels;
	}

	void writeLevels(String name, Vector levels) {
		for (int i = 0; i < levels.size(); i++)
			saveLevel(name, i, (int[]) levels.elementAt(i));
	}

	void saveLevel(String name, int index, int[] level) {
		try {
			if (store == null)
				store = RecordStore.openRecordStore(name, true);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			for (int j = 0; j < level.length; j++)
				out.writeInt(level[j]);
			byte[] data = bytes.toByteArray();
			// An index already stored is overwritten in place; any later index appends a new
			// record, so levels must be saved in index order to keep ids matching.
			if (index < store.getNumRecords())
				store.setRecord(index + 1, data, 0, data.length);
			else
				store.addRecord(data, 0, data.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void close() {
		try {
			if (store != null)
				store.closeRecordStore();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
		// Cleared even when closing fails, so the next saveLevel reopens the store.
		store = null;
	}
}
