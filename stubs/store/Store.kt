// Stand-in: the store half of the pair that app/dispatch/MultiCallback's provider role reads.
package store

class Store
