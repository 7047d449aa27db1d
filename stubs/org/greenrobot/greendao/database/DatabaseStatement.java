// Stand-in for greenDAO (org.greenrobot.greendao): the compiled statement interface.
package org.greenrobot.greendao.database;

public interface DatabaseStatement {
    void execute();

    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, String value);
}
