package com.alvilin.server.core;

import java.math.BigDecimal;

import org.springframework.jdbc.core.RowMapper;

/**
 * Row mappers for queries that read one column.
 */
public class RowMappers {

    /** Reads the numeric column at the (1-based) index of each row. */
    public static RowMapper<BigDecimal> bigDecimalExtractor(final int column) {
        return (rs, rowNum) -> rs.getBigDecimal(column);
    }
}
