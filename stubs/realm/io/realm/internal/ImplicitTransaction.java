// Stand-in for Realm's internal ImplicitTransaction: not the real library. Holds a realm's tables by
// name, read from its file when opened and written back whole by commit.
package io.realm.internal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class ImplicitTransaction {

    private final File file;
    private final HashMap<String, Table> tables;

    @SuppressWarnings("unchecked")
    public ImplicitTransaction(String path) {
        file = new File(path);
        HashMap<String, Table> stored = new HashMap<String, Table>();
        if (file.exists()) {
            try {
                ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
                try {
                    stored = (HashMap<String, Table>) in.readObject();
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                throw new IllegalStateException("Could not read the realm file " + path, e);
            }
        }
        tables = stored;
    }

    public String getPath() {
        return file.getPath();
    }

    public boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    /** The table of that name, created empty when absent. */
    public Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table(name);
            tables.put(name, table);
        }
        return table;
    }

    /** Writes every table to a temporary file, then puts it in place of the realm file. */
    public void commit() {
        File temp = new File(file.getPath() + ".tmp");
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(temp));
            try {
                out.writeObject(tables);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not write the realm file " + file, e);
        }
        if (!temp.renameTo(file)) {
            throw new IllegalStateException("Could not replace the realm file " + file);
        }
    }
}
