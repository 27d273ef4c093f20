// Replacement for the web-services infrastructure: a query category; only ever passed as an empty array.
package com.lanvebex.catjwsinfra.directory;

public class CategorizationInfo {
}
